package com.melrevik.wibeetalk.pay;

import android.content.Context;
import com.google.gson.Gson;
import stringguard.EncryptorID;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class PayManager {
    static Gson gson;
    private String accountId;
    boolean enabled;
    String secretKey;
    com.d.a.a.a_2 httpClient;

    /**
     * Builds the inner field map, serializes it with Gson and encrypts it with secretKey, then
     * sends it inside the outer request map.
     */
    public final void sendActivation(Context context, String payId, String payNo, final PayCallback2 callback) {
        Map<String, String> params = new HashMap<>();
        params.put(EncryptorID.decode("\u4318ltA}|pnr88Ic{>P3pE6"), getDeviceId(context));
        params.put(EncryptorID.decode("\u342e.7&s7B5I^XCo7,g,"),
                EncryptorID.decode("\u3141obY=>8-3Y/Rc*-b1%"));
        params.put(EncryptorID.decode("\u4c288Q80f92c:^<@4"), accountId);
        params.put(EncryptorID.decode("\u434bA0Si]?UrQ"), payId);
        // Encrypt only after every inner field is in the map, because fields added later would not
        // be in encParams.
        String encParams = Encryptor.encrypt(gson.toJson(params), secretKey);
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put(EncryptorID.decode("\u393c,gr7?4at|>y"),
                EncryptorID.decode("\u4e4eFXen/=*B^ZPcC"));
        requestParams.put(EncryptorID.decode("\u4d51j8>M/pf"),
                EncryptorID.decode("\u4204g7y=nE+&{iZ"));
        requestParams.put(EncryptorID.decode("\u5a0b5x5of8zplLl"), encParams);
        requestParams.put("ACT_PW", payNo);
        // The type token carries the generic response type that Gson needs to parse the reply,
        // since erasure hides it at runtime.
        Type type = new ActivationTypeToken(this).getType();
        requestPayUrl(context, requestParams, 1, new ActivationCallback(this, gson, type, context, callback));
    }

    /**
     * Maps menuType to one of three fixed menu codes. Any other value, null included, ends the
     * call through the callback.
     */
    public final void sendPinPayment(final Context context, final String menuType, String pinNo1, String pinNo2, final PayCallback2 callback) {
        Map<String, String> params = new HashMap<>();
        params.put(EncryptorID.decode("\u4d14h4%U=eoJ[_teo(ASaW"), getDeviceId(context));
        String menuCode;
        // The constant is compared to menuType, not the other way round, so a null menuType falls
        // to the failure branch instead of throwing.
        if (EncryptorID.decode("\u5742GqG1").equals(menuType)) {
            menuCode = "WIBTALKJ008";
        } else if (EncryptorID.decode("\u3f51A6jQ").equals(menuType)) {
            menuCode = "WIBTALKJ014";
        } else if (EncryptorID.decode("\u4b15N8~-").equals(menuType)) {
            menuCode = "WIBTALKJ015";
        } else {
            // Unknown menu type: report failure without sending a request
            callback.onResult(false, null);
            return;
        }
        params.put(EncryptorID.decode("\u3e4a:*3k1*kKCrD+IWN"), menuCode);
        params.put("COM_CI_NO", accountId);
        String encParams = Encryptor.encrypt(gson.toJson(params), secretKey);
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put(EncryptorID.decode("\u3530tQ?<+S*KSz4"),
                EncryptorID.decode("\u5401En[p7yM?j>/j<"));
        requestParams.put(EncryptorID.decode("\u5313_IXh$K"),
                EncryptorID.decode("\u3150?DR{|bWM!MIY"));
        requestParams.put(EncryptorID.decode("\u3c01sw-TJP;>k5QX"), encParams);
        requestParams.put("PIN_NO", pinNo1);
        requestParams.put("PIN_NO_CF", pinNo2);
        Type type = new PinTypeToken(this).getType();
        requestPayUrl(context, requestParams, 1, new PinCallback(this, gson, type, context, callback));
    }

    /**
     * The accountId parameter shadows the field. Line 73 sends the field as the caller's own
     * account, and line 75 sends the parameter under RCPE_NM.
     */
    public final void sendRecharge(Context context, String accountId, String otp, String pass, String amount, PayCallback2 callback) {
        Map<String, String> params = new HashMap<>();
        params.put(EncryptorID.decode("\u3840WKaY;wfaMC*2YjTf~Xz"), getDeviceId(context));
        params.put(EncryptorID.decode("\u5a241ve#T.]CQ!NA89"),
                EncryptorID.decode("\u3f04K*/SpF]X_#xo,qXG"));
        // this.accountId is needed here. Without "this", the parameter value would be sent in both
        // places.
        params.put(EncryptorID.decode("\u4d29l;b5DghQNwv/Y"), this.accountId);
        params.put(EncryptorID.decode("\u3c02jq#_V[{/wM7"), otp);
        params.put("RCPE_NM", accountId);
        params.put("RCP_INF", pass);
        params.put("RCPE_TXT", amount);
        params.put("RCP_DIS_NO", "6");
        // RCP_DIS_NO is always "6" for recharges. Like the other fields, it is encrypted as part
        // of the JSON map.
        String encParams = Encryptor.encrypt(gson.toJson(params), secretKey);
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("withyou", "BRTLK0016");
        requestParams.put("__ID", "c023315");
        requestParams.put("WIBTALKS", encParams);
        Type type = new RechargeTypeToken(this).getType();
        requestPayUrl(context, requestParams, 1, new RechargeCallback2(this, gson, type, context, callback));
    }
}
