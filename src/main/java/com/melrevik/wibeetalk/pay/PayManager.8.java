package com.melrevik.wibeetalk.pay;

import android.content.Context;
import com.google.gson.Gson;
import stringguard.StringDecoder;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/*
 * 결제 요청 관련 Class
 *
 */
final public class PayManager {

    static Gson gson = null;
    com.d.a.a.a_2 httpClient = null;

    private String userKey;
    String cryptoKey;

    boolean productlock;

    public final void reportPayment(final Context context,
                                    final String phoneNo,
                                    final String packageName,
                                    final String payment_e_name,
                                    final String admin_login,
                                    final String admin_pwd,
                                    final String gb,
                                    final String cpid,
                                    final String payment_key,
                                    final String wm_id,
                                    final String memo,
                                    final PayCallback2 callback) {
        // 요청 유형(phoneNo, packageName)에 따라 요청 값 선택
        String innerValue = null;
        String firstValue;
        String secondValue;
        // The phoneNo value is compared against fixed decoded strings; equals is called on the
        // decoded constant, so a null phoneNo falls through to the final else instead of throwing.
        if (StringDecoder.decode("\u4045i(Peiaq3@dj=").equals(phoneNo)) {
            innerValue = StringDecoder.decode("\u3545I@$]d,[JE?aS6=9a@");
            firstValue = StringDecoder.decode("\u3a4exA}c0CWc@03,!l");
            secondValue = StringDecoder.decode("\u411cJNa8L!|-cT}");
        } else if (StringDecoder.decode("\u31359c+g<@RzD@>:D").equals(phoneNo)) {
            innerValue = StringDecoder.decode("\u5038brxNK$B8[LGZnv~");
            firstValue = StringDecoder.decode("\u4922]%kzU$s>#^<.H");
            secondValue = StringDecoder.decode("\u3d1acT{6?<fDbuf");
        } else if (StringDecoder.decode("\u562ac]zmhOElvJB").equals(phoneNo)) {
            // For this phoneNo, packageName picks one of several value triples, and any unmatched
            // package gets the default triple below.
            if (StringDecoder.decode("\u4b17A0kV}Ngoww").equals(packageName)) {
                innerValue = StringDecoder.decode("\u520c~7U]o66CYV|j98!");
                firstValue = StringDecoder.decode("\u3408=EOOVVHz*[UVG~");
                secondValue = StringDecoder.decode("\u3f3d#KjW0K&a~%5");
            } else if (StringDecoder.decode("\u421e[Xi;@t:GIuaSy?E]S3.Fj").equals(packageName)) {
                innerValue = StringDecoder.decode("\u3f02#eak[yzv&{LT-$v9");
                firstValue = StringDecoder.decode("\u563f5{16<dXT]pd*8");
                secondValue = StringDecoder.decode("\u4e1cL)&tbD7rq~");
            } else if (StringDecoder.decode("\u5708l%:Y@Uzc{COU:e^j>J").equals(packageName)) {
                innerValue = StringDecoder.decode("\u3c15w^aQ8uN0Ql$G@iG0");
                firstValue = StringDecoder.decode("\u3903mQWKNX;I/&JlP<");
                secondValue = StringDecoder.decode("\u464c;C|WE.<u0nT");
            } else if (StringDecoder.decode("\u453ex>;ne),#xlkyOVqW1j]").equals(packageName)) {
                innerValue = StringDecoder.decode("\u3733Da,7SM9+?JO!D(!ak");
                firstValue = StringDecoder.decode("\u3328$N@eb~1QeJitj5");
                secondValue = StringDecoder.decode("\u3707kord.ZtZ:|;");
            } else if (StringDecoder.decode("\u484bOB/tG*A>jLn*t|DceXY*b").equals(packageName)) {
                innerValue = StringDecoder.decode("\u4959.q6H%5,Ov$F9kI%O");
                firstValue = StringDecoder.decode("\u4959p^dDJaP%c+<3W");
                secondValue = StringDecoder.decode("\u3102q)k_#y|DB+ET");
            } else {
                innerValue = StringDecoder.decode("\u3b049EEn:URWnjmWS+Xx");
                firstValue = StringDecoder.decode("\u4c2eI*}Hh-VSpI6td");
                secondValue = StringDecoder.decode("\u3c39t7GlGPGlf5:");
            }
        } else if (!StringDecoder.decode("\u514eW@,Xd.a~/;,O").equals(phoneNo)
                && !StringDecoder.decode("\u3a02ikyL!qQQM]_t").equals(phoneNo)
                && StringDecoder.decode("\u4932vCv^XjjCf^ds").equals(phoneNo)) {
            innerValue = StringDecoder.decode("\u3a04J1q~f:qsSydZS,7n*");
            firstValue = StringDecoder.decode("\u5804JS~V^Hv{84FH>");
            secondValue = StringDecoder.decode("\u3b261Ec)s]UCQ8}");
        } else {
            // With no match, innerValue stays null and both first and second values are null, so
            // the request still goes out carrying null entries.
            firstValue = null;
            secondValue = null;
        }

        // This payload is serialized by the static gson and then encrypted, so gson and cryptoKey
        // must be set before this method is called.
        Map<String, Object> payload = new HashMap<>();
        payload.put(StringDecoder.decode("\u5150Y2q;wvR:ZY9Mo;4lie"), getDeviceId(context));
        payload.put(StringDecoder.decode("\u4358SaAt3j8h-p:E9Nt"), innerValue);
        // userKey comes from instance state, so the encrypted payload reflects whatever key is
        // current when the request is built.
        payload.put(StringDecoder.decode("\u52545esmH3NNs?]nf"), userKey);
        payload.put(StringDecoder.decode("\u4229Anfb);1Z66Ds%%w9lusIS3l;"), StringDecoder.decode("\u371bzCJ"));

        // 요청 데이터 암호화
        String encrypted = PayCrypto.encryptAES(gson.toJson(payload), cryptoKey);

        // A HashMap gives no key order, so the request must not rely on parameter order.
        Map<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode("\u3722Rf^0?LzBQMD"), firstValue);
        params.put(StringDecoder.decode("\u3246#^eFN,8"), secondValue);
        // phoneNo itself is used as the key for the encrypted payload; a null phoneNo becomes a
        // null key, which HashMap accepts.
        params.put(phoneNo, encrypted);
        params.put(StringDecoder.decode("\u3533(NeJVeO>OiQB;1?[1@}lB6%ib"), payment_e_name);
        params.put(StringDecoder.decode("\u320bXXw>,}FtYaz5BUWSd(Uz"), admin_login);
        params.put(StringDecoder.decode("\u471dc%7(4v>r?e2m@^4}Xw.t@l"), admin_pwd);
        params.put(StringDecoder.decode("\u3d31jr;{X(_/1o8Cw%ccIGoJvj(M"), gb);
        params.put(StringDecoder.decode("\u562eVUhb2TZ_Yfu_.DLTU_UN-9ae"), cpid);
        params.put(StringDecoder.decode("\u3e20b|GGJfgo7=PsP>2G<@/lE*Og,LO"), payment_key);
        params.put(StringDecoder.decode("\u5204x)6S.z.zNZLM2GN$k*(<"), wm_id);
        params.put(StringDecoder.decode("\u5739=}RGJaBd|LY&fGQ6IApWg7ggB^-ff"), memo);

        for (String key : params.keySet()) {
            // Every value is cast to String, so params must hold only String or null values.
            String value = (String) params.get(key);
            new StringBuilder(StringDecoder.decode("\u422a4qcVI7/S6nL!]>0DyAEzQ4x8x96}"))
                    .append(key)
                    .append(StringDecoder.decode("\u3832~r2F$/|"))
                    .append(value);
        }

        // The response type is resolved once per call and passed with gson to the callback, which
        // parses the reply and reports to the caller's PayCallback2.
        Type type = new ResponseTypeToken(this).getType();
        // The value 1 is passed through to requestPayUrl unchanged.
        requestPayUrl(context, params, 1, new PayResponseCallback(this, gson, type, context, callback));
    }
}
