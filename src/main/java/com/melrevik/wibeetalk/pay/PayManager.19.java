package com.melrevik.wibeetalk.pay;

import android.content.Context;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import stringcodec.StringDecoder;

public final class PayManager {
	com.d.a.a.a_2 httpClient;

    private String accountId;

    String payOrderId;
    boolean enabled;
    String secretKey;
    static Gson gson;

    /* 결제 요청 */
    public final void requestPayment(final Context context, final String actionType, String paymentMethodCode, String encryptedPinNumber, final PayCallback2 callback) {
        String corpId;
        String serviceCode;
        String notice = null;
        // Each action type picks a corp ID, a service code and a notice. The literals are compared
        // with equals on the literal side, so a null actionType falls through to the last branch
        // without throwing.
        if(StringDecoder.decode("\u553d$&|@V{/c-P_").equals(actionType)) {
            corpId = "BRTLK0006";
            serviceCode = StringDecoder.decode("\u5825T+VnW=h/x6");
            notice = StringDecoder.decode("\u4b08lc@GT?C;{jO}I08r");
        } else if(StringDecoder.decode("\u451a6?=|N7t>Q>1f").equals(actionType)) {
            corpId = "BRTLK0007";
            serviceCode = StringDecoder.decode("\u3e56[gNWT%DIWL9");
            notice = StringDecoder.decode("\u56509Ee/-g:{NIbJzPt");
        } else if(StringDecoder.decode("\u51421IR0762YEuRu").equals(actionType)) {
            // For this action type only, the payment method code refines the choice. Any other
            // code, including null, gets the BRTLK0008 set.
            if(StringDecoder.decode("\u530f]i&G@pUo?V").equals(paymentMethodCode)) {
                corpId = "BRTLK0016";
                serviceCode = StringDecoder.decode("\u4749}ZxDyiux5t+");
                notice = StringDecoder.decode("\u5441>J/EwS^DhlsDM1<");
            } else if(StringDecoder.decode("\u5001)#{g*<,1AukB<Y|rm/R/").equals(paymentMethodCode)) {
                corpId = "BRTLK0013";
                serviceCode = StringDecoder.decode("\u393ev)l5V5:yW,6");
                notice = StringDecoder.decode("\u591bk&x0CFJ@@@rSQCf");
            } else if(StringDecoder.decode("\u591c6BpGuq+~,/hkYgb#/").equals(paymentMethodCode)) {
                corpId = "BRTLK0022";
                serviceCode = StringDecoder.decode("\u3c58-pxSxeOcVzZ");
                notice = StringDecoder.decode("\u3c1b]f{cVZk&c13),5)&");
            } else if(StringDecoder.decode("\u3602q>@7>]EBjW!4BAm7Wy>M").equals(paymentMethodCode)) {
                corpId = "BRTLK0025";
                serviceCode = StringDecoder.decode("\u4d198.<LK2i!!L");
                notice = StringDecoder.decode("\u3b0agLLWS9a6WB16m[Dt");
            } else if(StringDecoder.decode("\u332f;Yzi7$!$/OdwGpXUP;zbd/O").equals(paymentMethodCode)) {
                corpId = "BRTLK0028";
                serviceCode = StringDecoder.decode("\u3703.%]h)L}%kz=");
                notice = StringDecoder.decode("\u3b557MM6}dkC6]aC@ngd");
            } else {
                corpId = "BRTLK0008";
                serviceCode = StringDecoder.decode("\u5126G7_[C[|%f,");
                notice = StringDecoder.decode("\u3351USxAlxJTBgS[kE[bb");
            }
        } else if("WIBTALKR".equals(actionType) || "WIBTALKI".equals(actionType)) {
            // These two types send no corp ID or service code, and the notice stays null. HashMap
            // accepts the null values, so they still go into the request maps.
            corpId = null;
            serviceCode = null;
        } else if("WIBTALKP".equals(actionType)) {
            corpId = "BRTLK0010";
            serviceCode = StringDecoder.decode("\u5103Cd_g<gG4^q");
            notice = StringDecoder.decode("\u494aPU|(al6VhO8]x>XA");
        } else {
            // An unrecognised action type is handled the same way as the two types above, so it is
            // not rejected here.
            corpId = null;
            serviceCode = null;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put(StringDecoder.decode("\u412cUEm4XU&hB:x!h#;!;JC"), getDeviceId(context));

        params.put(StringDecoder.decode("\u4453_~;ru!|zI|;(sCB"), notice);
        params.put(StringDecoder.decode("\u5925<r]q&Do[GUDfu"), accountId);
        // The device ID, notice and account ID are serialised with the static gson and encrypted
        // with secretKey. gson must be assigned before this call, or it throws a
        // NullPointerException.
        String sndData = Encryptor.encrypt(gson.toJson(params), secretKey);

        Map<String, Object> pinParams = new HashMap<String, Object>();
        pinParams.put(StringDecoder.decode("\u3915IA?^@/foN[)"), corpId);
        pinParams.put("__ID", serviceCode);
        // The encrypted payload is stored under the action type string itself, so the key changes
        // with the request. A null actionType becomes a null key.
        pinParams.put(actionType, sndData);
        // The PIN is passed through as given and is not encrypted again here.
        pinParams.put("PIN_NO", encryptedPinNumber);

        int type = 1;
        PayResponseType10 payResponseType = new PayResponseType10(this);
        Type payResponseType1 = payResponseType.getType();

        // The response type token and the caller's callback go to the response handler, which
        // parses the reply.
        PayResponseCallback11 rc = new PayResponseCallback11(this, gson, payResponseType1, context, callback);
        requestPayUrl(context, pinParams, type, rc);
    }
}
