package com.melrevik.wibeetalk.pay;

import android.content.Context;
import android.util.Base64;
import com.melrevik.api.ApiClient;
import com.melrevik.wibeetalk.secure.EverSafeChecker;
import com.melrevik.wibeetalk.tools.CodeGuardManager;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.google.gson.Gson;
import com.cyritro.smart.counseling.common.DeviceUtils;
import stringcodec.StringDecoder;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Holds the pay session state: a cached device id, a Base64 session key, the bank code and bank
 * list.
 */
public final class PayManager {
    boolean mEn;

    static Gson mGson;

    com.d.a.a.a_2 mClient;

    String mChannel;
    String mSecretKey;
    String mBankCode;
    List<WibeePayInfoResponse.BankItem> mBankList;

    // The device id is looked up once and cached afterwards.
    public final String getDeviceId(Context context) {
        if (mChannel == null)
            mChannel = DeviceUtils.AppInfo.getDeviceId4(context);
        return mChannel;
    }

    // 0 runs the code guard check, 1 runs the secure module check.
    public final void checkSecurity(Context context, int settingOptions1, final PayCallback2 payInfoListener) {
        // The callbacks get both this and the holder's shared instance, which are not necessarily
        // the same object.
        final PayManager instance = PayManagerHolder.instance;

        if (settingOptions1 == 0) {
            CodeGuardCallback2 codeGuardCallback = new CodeGuardCallback2(this, instance, context, payInfoListener);
            CodeGuardManager.getInstance().startCheck(context, codeGuardCallback);
            return;
        }
        // Any value other than 0 or 1 starts no check and never calls payInfoListener.
        if (settingOptions1 == 1) {
            SecureCallback secureCallback = new SecureCallback(this, instance, context, payInfoListener);
            EverSafeChecker.startCheck(secureCallback);
        }
    }

    public final void sendSessionRequest(Context context, PayCallback2 payCallback2) {
        // A fresh AES-256 session key, sent encrypted with the request.
        try {
            SecureRandom secureRandom = new SecureRandom();
            KeyGenerator kg = KeyGenerator.getInstance("AES");
            // Key size 256 requires a provider with AES-256 support; on NoSuchAlgorithmException
            // mSecretKey keeps its previous value, which may still be null.
            kg.init(256, secureRandom);
            SecretKey key = kg.generateKey();
            mSecretKey = Base64.encodeToString(key.getEncoded(), Base64.DEFAULT);
        } catch (NoSuchAlgorithmException exception) {
            exception.printStackTrace();
        }

        Map<String, Object> parMap = new HashMap<>();
        parMap.put(StringDecoder.decode("\u5a2e=SN<+v46$x2waj"), StringDecoder.decode("\u552fI|ZcAm?VyB=Cabm"));
        // The session key is RSA-encrypted with mBankCode, so mBankCode must be set before this
        // call.
        parMap.put(StringDecoder.decode("\u4244+4=&w=Y4wQ-"), PayCrypto.encryptRsa(mSecretKey,mBankCode));

        // The parameter map is serialized to JSON and then Base64-encoded; Base64.DEFAULT inserts
        // line breaks every 76 characters and adds a trailing newline.
        String encryptData = Base64.encodeToString(mGson.toJson(parMap).getBytes(),Base64.DEFAULT);
        Map<String, Object> jsonData = new HashMap<>();
        jsonData.put(StringDecoder.decode("\u4440CIZo/;kkewR"), StringDecoder.decode("\u3e23fcslTKUfGAl^(4"));
        jsonData.put(StringDecoder.decode("\u5422y<3p2C"), StringDecoder.decode("\u4f57hh/gg=/D!{"));
        jsonData.put(StringDecoder.decode("\u540fb((ZKm2I2?5"), encryptData);

        // The response handler receives this instance so it can read mSecretKey after the reply
        // arrives.
        requestPayUrl(context, jsonData, 1, new PayResponseHandler6(this, mGson,  new PayResponseType14(this).getType(),context, payCallback2));
    }

    public final void sendUserInfo(Context context, final PayInfoListener infoListener) {
        Map<String, Object> paramsMap = UserManager.getDefaultParams(context);
        // Copies the default params and adds the request type before posting to the user server.
        paramsMap.put(StringDecoder.decode("\u40082Ttq,<*Wj?G"), StringDecoder.decode("\u3b15g_);$Xx/fo!Ng5~dIM$Yw]"));
        UserInfoRequestCallback payIUserInfo = new UserInfoRequestCallback(this,mGson,new PayInfoResponseType(this).getType(),infoListener);
        ApiClient.getInstance().postCallback(context, UserManager.getServerUrl(), paramsMap, payIUserInfo);
    }
}
