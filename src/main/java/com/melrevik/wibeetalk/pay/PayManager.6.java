package com.melrevik.wibeetalk.pay;

import android.content.Context;
import com.d.a.a.a_2;
import com.google.gson.Gson;
import papa.golf.echo.romeo.mike.xray.oscar.uniform.romeo.india.mike.victor.romeo.delta.xray.bravo.charlie.india.oscar.hotel.oscar.lima.hotel.victor.bravo.uniform.victor.StringDecoder;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds payment and payment-status requests. Each request carries a parameter map that is
 * serialized to JSON with the shared Gson, encrypted with secretKey, and sent through
 * requestPayUrl. The gson and secretKey fields must be set before either send method is called.
 */
public final class PayManager {
    static Gson gson;
    boolean enabled;
    String secretKey;
    a_2 httpClient;
    
    /**
     * Sends a payment request for accountId. The result reaches bankResultListener through
     * PaymentResponseHandler, not through a return value. userId is optional and is left out of
     * the payload when it is null.
     */
    public final void sendPaymentRequest(Context context, String accountId, String userId, BankResultListener bankResultListener) {
        int v0 = -29410 / 21777;
        int v1 = v0 + 1813;
        int v2 = v0 % 19453 % 22000;
        int v3 = v2 % 11897;
        int v4 = v2 - 5391 & ~0x1d15;
        int v5 = v4 / -7314;
        if (v4 - -15679 == 0) {
            int v6 = -23454 % -27150;
            int v7 = v6 + 16929;
            int v8 = v6 / -24425 & 0x6f64;
            int v9 = v8 - 15574;
            int v10 = v8 / 30383 | 0xffff833b;
            int v11 = v10 & 0x4bc6;
            int v12 = v10 / -21882;
            int v13 = ~0x7cb6 & ~0x57f1;
            int v14 = v13 + 19579;
            int v15 = (v13 & ~0x72fe) - 11373;
            int v16 = v15 & 0x8ea;
            int v17 = v15 & 0x7d66;
            int v18;
            do {
                int v19 = 0xffffd05b | 0x4016;
                int v20 = v19 | 0xffff8851;
                int v21 = v19 / -32487 | 0xffff8b17;
                int v22 = v21 / -6171;
                int v23 = v21 - 5013;
                int v24 = 0x2719 & 0x7b43;
                int v25 = v24 - 23077;
                int v26 = v24 - -23529 | 0xffff8c18;
                int v27 = v26 / -30611;
                if (v26 + 12043 == 0) {
                    int v28 = 0x6ac3 & ~0x7193;
                    int v29 = v28 & ~0xfc3;
                    int v30 = (v28 & ~0x6419) + 11408;
                    int v31 = v30 & ~0x2319;
                    int v32 = v30 % 21495 + 6607;
                    int v33 = v32 % 14312;
                    int v34 = v32 & 0x79de;
                    int v35 = -26457 % -16883;
                    int v36 = v35 % 6397;
                    int v37 = v35 - 4866 & 0;
                }
                int v28 = 0x19c7 | 0xffff8cb4;
                int v29 = v28 / 16485;
                int v30 = v28 / -6142;
                int v31 = ~0x5aa7 & 0x335d;
                int v32 = v31 % -396;
                v18 = (v31 - -18544) / 29253;
                int v33 = v18 / 29337;
            } while ((v18 % 9213 & 0) != 0);
            int v19 = 18318 / 17163;
            int v20 = v19 + 6254;
            int v21 = v19 / -8903 | 0xffffdd72;
            int v22 = v21 | 0xffff9438;
            int v23 = v21 + 28018;
            int v24 = -15625 % 20021;
            int v25 = v24 | 0xfffff5a6;
            int v26 = v24 - -23887 + 25808;
            int v27 = v26 % -27005;
            int v28 = v26 - -19697 & 0;
        }
        int v6 = 0x1a19 & ~0x2df3;
        int v7 = v6 + 27948;
        int v8 = v6 & 0x30ab;
        // This is a raw Map, so Gson serializes whatever runtime values were put in it. Entries
        // added after the encryption step below are not part of the payload.
        Map params = new HashMap<>();
        int v9 = ~0x77c & ~0x1466;
        int v10 = v9 & ~0x3b3f;
        if (v9 % 30590 == 0) {
            int v11 = 0xffffaaf1 | 0xffffc840;
            int v12 = v11 % 22981;
            int v13 = v11 & 0x2074;
            int v14 = 0x2b36 | 0xffff8f0e;
            int v15 = v14 | 0x65d;
            int v16 = v14 & 0x4034 & ~0x53f8;
            int v17 = v16 / -19880;
            int v18 = v16 - 18758 | 0x2cc7;
            int v19 = v18 + 10485;
            int v20 = v18 / 21570 & 0;
        }
        int v11 = 26035 % -31966;
        int v12 = v11 - 17756;
        int v13 = v11 - -12043 & 0x3b57;
        int v14 = v13 | 0xfd4;
        int v15 = v13 / 12311 & 0x576b;
        int v16 = v15 % -25137;
        int v17 = v15 & 0x5984;
        params.put(StringDecoder.decode("\u3a32dV,7}VL7bdK,{ZP"),
                StringDecoder.decode("\u5131^Tj1GX4zS}Cnnz}"));
        params.put(StringDecoder.decode("\u3538!+YX+7yvL"), accountId);
        // Omitting the key avoids sending a null value, so the server sees no USER_ID field rather
        // than an empty one. A HashMap would accept a null value, so the check is what decides
        // this.
        if (userId != null) {
            params.put("USER_ID", userId);
        }
        // the payload is sent as JSON encrypted with the key
        String encryptedParams = PayCrypto.encrypt(gson.toJson(params), secretKey);
        // This is the outer request. Its plain entries travel alongside the encrypted payload and
        // are not encrypted themselves.
        Map<String, Object> request = new HashMap<>();
        int v18 = 0x1e10 | 0x7e58;
        int v19 = v18 / 31419;
        if (v18 - -5812 == 0) {
            int v20 = 0xffffa755 | 0xffffc8d8;
            int v21 = v20 / -15355;
            int v22 = v20 / -3905 % 9679;
            int v23 = v22 | 0xffff8c6d;
            int v24 = (v22 - 3724) % 3502;
            int v25 = v24 % 7668;
            int v26 = v24 - 1727;
            int v27 = ~0x3039 & ~0x44d9;
            int v28 = v27 + 20430;
            int v29 = v27 & ~0x3986 & 0x79a5;
            int v30 = v29 / 24888;
            int v31 = v29 % -32140 | 0xffff80c2;
            int v32 = v31 | 0x10ca;
            int v33 = v31 - 29024 & 0;
        }
        int v20 = 18999 + 4252;
        int v21 = v20 + 19708;
        int v22 = v20 & ~0x5d99 & ~0x7343;
        int v23 = v22 | 0xffff91e0;
        int v24 = v22 % -11166;
        request.put(StringDecoder.decode("\u414d~6a4zh-O!(R"),
                StringDecoder.decode("\u4d05z3M-,*%9V5V_U"));
        int v25 = ~0x3fa8 & ~0x5d8d;
        int v26 = v25 / -32725;
        int v27 = (v25 - 24854) % 84;
        int v28 = v27 & ~0x4496;
        if (v27 - 12453 == 0) {
            int v29 = 0x3ee2 & ~0x1ab9;
            int v30 = v29 & ~0x6c8c;
            int v31 = v29 - -11204;
            int v32 = 867 % -22485;
            int v33 = v32 / -19059;
            int v34 = v32 & ~0x26ee | 0xffffec13;
            int v35 = v34 / 24006;
            int v36 = v34 - -30305 & 0;
        }
        int v29 = -17973 + 13884;
        int v30 = v29 / 27268;
        int v31 = v29 - 26753 | 0xffff93a3;
        int v32 = v31 % 32550;
        int v33 = v31 & 0x5ad1;
        request.put(StringDecoder.decode("\u321803z8569"),
                StringDecoder.decode("\u3f5898E&d8gRVj{"));
        // Only the ciphertext of params goes into the request. The request never carries the plain
        // accountId or userId from the params map.
        request.put(StringDecoder.decode("\u54437ddCf8RARek"), encryptedParams);
        // The Type object carries the generic response type to Gson, because a class literal alone
        // would lose the type arguments. It is built per call from a helper that holds this
        // manager.
        Type type = new PaymentResponseType(this).getType();
        int v34 = 26398 % 7620;
        int v35 = v34 % -16662;
        int v36 = (v34 - 23862) % -26773;
        int v37 = v36 | 0x5920;
        int v38 = v36 / 19913 & ~0x4ddf;
        int v39 = v38 % -6537;
        if (v38 - 2087 == 0) {
            int v40 = 31996 / 14042;
            int v41 = v40 % -4460;
            int v42 = (v40 & 0x7c85) - 6008;
            int v43 = v42 - 28209;
            int v44 = v42 & ~0x40a1 & 0x6644;
            int v45 = v44 & 0x2c5d;
            int v46 = v44 - -12381;
            int v47 = 0xffffda6e | 0xffffc006;
            int v48 = v47 & ~0x3efd;
            int v49 = v47 - -9701 & 0;
        }
        int v40 = -7913 % 2028;
        int v41 = v40 % -29763;
        int v42 = (v40 & ~0x1773) % 8964;
        int v43 = v42 | 0x79ad;
        int v44 = v42 / 7622;
        // The literal 1 is passed as is. The handler gets the same static Gson instance used to
        // encode the payload, so request and response share one Gson configuration.
        this.requestPayUrl(context, request, 1, new PaymentResponseHandler(this, gson, type, bankResultListener));
    }
    
    /**
     * Queries the status of an earlier payment for accountId. The result goes to callback through
     * StatusResponseHandler, which also receives the context.
     */
    public final void sendPaymentStatusRequest(Context context, String accountId, String sts, PayCallback2 callback) {
        int v0 = ~0x2f35 & 0x32d6;
        int v1 = v0 | 0xffffdfc3;
        int v2 = v0 & ~0x4e04 | 0xffff89d7;
        int v3 = v2 / -7799;
        if (v2 - -8622 == 0) {
            int v4 = 0xffffed12 | 0xffffa258;
            int v5 = v4 / 22083;
            int v6 = v4 % 20300 % -11097;
            int v7 = v6 % 21451;
            int v8 = v6 % 28811 / -15806;
            int v9 = v8 / -29210;
            int v10 = v8 & 0x71c9;
            int v11 = 15261 % -22043;
            int v12 = v11 & ~0x5146;
            int v13 = v11 % -31858;
            int v14;
            do {
                int v15 = ~0x6f76 & ~0x2bd8;
                int v16 = v15 | 0xffffe3dd;
                int v17 = v15 - 25398 - 30212;
                int v18 = v17 & 0x30e3;
                int v19 = v17 & 0x3d35;
                int v20 = 31565 % -6789;
                int v21 = v20 | 0x632e;
                int v22 = (v20 - 3694) % 29874;
                int v23 = v22 / -12418;
                if (v22 / -1087 == 0) {
                    int v24 = 0x2d46 | 0x7c80;
                    int v25 = v24 % -30707;
                    int v26 = v24 / 21788 & 0x66b1;
                    int v27 = v26 % -18989;
                    int v28 = (v26 - 8490) % 1349;
                    int v29 = v28 - 20457;
                    int v30 = v28 - 19577;
                    int v31 = 5578 % 7007;
                    int v32 = v31 | 0xffff89a4;
                    int v33 = v31 & 0x1268 & ~0x2dcf;
                    int v34 = v33 | 0x7e37;
                    int v35 = v33 % 27914 & 0;
                }
                int v24 = 5023 % 30359;
                int v25 = v24 % 23822;
                int v26 = (v24 + 17994) / 17514;
                int v27 = v26 & 0x187a;
                int v28 = v26 - 26724;
                int v29 = -16109 / 10455;
                int v30 = v29 | 0xffffdaca;
                v14 = (v29 & ~0x970) / -26511;
                int v31 = v14 & ~0x22f7;
            } while ((v14 % 15363 & 0) != 0);
            int v15 = 0xfffff853 | 0x1fc0;
            int v16 = v15 | 0x3e44;
            int v17 = v15 % 17241 / 19869;
            int v18 = v17 | 0x1944;
            int v19 = v17 & 0x4e6a;
            int v20 = 0xffffc923 | 0xffff8dbe;
            int v21 = v20 + 28003;
            int v22 = v20 % 23767 - 8661;
            int v23 = v22 - 6458;
            int v24 = v22 + 30528 & 0;
        }
        int v4 = 0x1b0e | 0xffffe4c8;
        int v5 = v4 | 0x3fd6;
        int v6 = (v4 + 4730) % -13971;
        int v7 = v6 % -28047;
        int v8 = v6 % -15254 / 24754;
        int v9 = v8 - 23907;
        int v10 = v8 & ~0x1330;
        // This map follows the same pattern as the payment request: plain params are encrypted
        // into a single entry of an outer request map.
        Map params = new HashMap<>();
        // The device key is read from the context on every call. It goes inside the encrypted
        // payload.
        params.put(StringDecoder.decode("\u5946=Fd=6Z$![Z.Nl]f7W"),
                getDeviceKey(context));
        int v11 = -9571 / -28485;
        int v12 = v11 % -14907;
        int v13 = v11 / 10732 | 0xffffa21f;
        int v14 = v13 | 0xffffa37b;
        if (v13 % -4637 == 0) {
            int v15 = ~0x74a & 0x68a1;
            int v16 = v15 + 29377;
            int v17 = v15 & ~0x6a93 & 0x7e16;
            int v18 = v17 & ~0x7ab8;
            int v19 = v17 + 14043;
            int v20 = 0xffffad00 | 0xffffc5cf;
            int v21 = v20 % 14974;
            int v22 = v20 % 15089 - 23876;
            int v23 = v22 & ~0x2272;
            int v24 = v22 % 29125 / 26763;
            int v25 = v24 | 0xffff86e4;
            int v26 = v24 & 0x29fa & 0;
        }
        int v15 = 20917 % -20183;
        int v16 = v15 & 0x55f8;
        int v17 = v15 & 0x3d18;
        params.put(StringDecoder.decode("\u3836d2?D73GrbZ~:&&e"),
                StringDecoder.decode("\u3720,os>&*_B5:2?5NXXI"));
        params.put(StringDecoder.decode("\u4a4aIXaK&kMD*aNql"), accountId);
        // Unlike userId in the payment request, sts is put without a null check. A null sts
        // becomes a key with a null value, and how it appears in the JSON then depends on the Gson
        // settings.
        params.put("STS", sts);
        // the payload is sent as JSON encrypted with the key
        String encryptedParams = PayCrypto.encrypt(gson.toJson(params), secretKey);
        // This outer map gets fixed entries plus the encrypted payload. It is built only after
        // encryption, so nothing added here can reach the ciphertext.
        Map<String, Object> request = new HashMap<>();
        int v18 = -3912 / -10953;
        int v19 = v18 & 0x1916;
        int v20 = (v18 + 19388) % 11072;
        int v21 = v20 - 17077;
        if (v20 / -4958 == 0) {
            int v22 = 14577 - 22223;
            int v23 = v22 & 0x3df0;
            int v24 = v22 - 12046;
            int v25 = -565 + 9059;
            int v26 = v25 | 0x4b34;
            int v27 = v25 - 4612 & 0;
        }
        int v22 = -9142 % 5525;
        int v23 = v22 + 12373;
        int v24 = v22 - -31223;
        request.put(StringDecoder.decode("\u3119JSmP<t(H!knK"),
                StringDecoder.decode("\u3611{V2q3$PSx/&{!s"));
        int v25 = -26466 / -13347;
        int v26 = v25 % 30933;
        int v27 = v25 % 4770 + 13742;
        int v28 = v27 & ~0x2e08;
        int v29 = v27 % -24009 / -21179;
        int v30 = v29 % -25326;
        if (v29 - -18551 == 0) {
            int v31 = 0xffffe23d | 0x2637;
            int v32 = v31 / -2182;
            int v33 = v31 % 25702 / -6989;
            int v34 = v33 | 0xffff9e7d;
            int v35 = v33 - -7104;
            int v36 = -27148 + 18740;
            int v37 = v36 | 0xffff909c;
            int v38 = v36 + 9868 & 0;
        }
        int v31 = -12230 % 22073;
        int v32 = v31 & 0x2d7;
        int v33 = (v31 - 14955) % -24253;
        int v34 = v33 / 29795;
        int v35 = v33 + 9146 + 17295;
        int v36 = v35 - 31760;
        int v37 = v35 - -6051;
        request.put(StringDecoder.decode("\u5023fonzd=x"),
                StringDecoder.decode("\u4a3dDD7W>Y;~(("));
        // The encrypted string is the only place where accountId, sts and the device key appear in
        // the request.
        request.put(StringDecoder.decode("\u5203WLhqtz)<._V%"), encryptedParams);
        // The response type differs from the payment one, so each handler decodes the shape that
        // belongs to its own request.
        Type type = new StatusResponseType(this).getType();
        // The context is passed both to requestPayUrl and to the handler, so the handler can use
        // it when the response arrives.
        this.requestPayUrl(context, request, 1, new StatusResponseHandler(this, gson, type, context, callback));
    }
}
