package com.melrevik.wibeetalk.pay;

import android.content.Context;
import com.google.gson.Gson;
import text.codec.core.util.lib.base.data.main.inner.impl.support.shared.common.internal.helper.tools.runtime.engine.store.cache.table.source.input.output.stream.buffer.decode.StringDecoder;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds encrypted pay requests and hands them to sendRequest. gson, accountId and secretKey are
 * read on every request, so they must be set before any request method is called.
 */
public final class PayManager {
    static Gson gson;
    private String accountId;
    boolean enabled;
    List<WibeePayInfoResponse.BankItem> bankItems;
    String secretKey;
    com.net.http.async.HttpRequestClient httpClient;
    String channel;

    /**
     * The body is serialized with gson, encrypted, then placed as one value in an outer map. The
     * server-side keys in both maps are fixed, so renaming any of them changes the request format.
     */
    public final void requestSend(Context context, String targetId, String sendAmount, PayResultListener listener) {
        Map params = new HashMap<>();
        params.put(StringDecoder.decode("\u3517!ECl7^K7l(aRo,,U_ggt"),
                getUserKey(context));
        params.put(StringDecoder.decode("\u350ak7q3Gejt_<cI[1(s"),
                StringDecoder.decode("\u3e345j6cq{y==j;r{qzD"));
        params.put(StringDecoder.decode("\u4a0bmK_$R|TW#_A^Y"), accountId);
        params.put(StringDecoder.decode("\u4104@0F#dFKxZ"), targetId);
        params.put("SND_AMT", sendAmount);
        // The request body is sent encrypted with the session key
        String encrypted = PayCrypto.encrypt(gson.toJson(params), secretKey);
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put(StringDecoder.decode("\u4451zGl5h{ffMI7"),
                StringDecoder.decode("\u320ba~BB[w-M?]yq}k"));
        requestParams.put(StringDecoder.decode("\u4d2cx}]{V#*"),
                StringDecoder.decode("\u3e0cVNrdGq]PdM)"));
        requestParams.put(StringDecoder.decode("\u3453s%Z(m=ZCb:/=g"), encrypted);
        // Carries the response's generic type to the handler so the reply can be parsed into the
        // matching response class.
        Type type = new SendResponseType(this).getType();
        // All three requests pass 1 here, and the handler reports the parsed result to the
        // listener.
        sendRequest(context, requestParams, 1, new SendResponseHandler(this, gson, type, context, listener));
    }

    /**
     * Follows the same inner-then-outer layout as requestSend. The transfer number and amount are
     * passed through as strings, unchecked.
     */
    public final void requestRemit(Context context, String targetId, String remitTransferNo, String remitAmount, PayResultListener listener) {
        Map params = new HashMap<>();
        params.put(StringDecoder.decode("\u4d2a]R;z[8EM72i8E/+Ie5"),
                getUserKey(context));
        params.put(StringDecoder.decode("\u594d~gKb>k9dN8v.ed"),
                StringDecoder.decode("\u523di;bxXpp,~^~2g[["));
        params.put(StringDecoder.decode("\u353ebe/Et5Q|AYl|g/"), accountId);
        params.put(StringDecoder.decode("\u494f>0j/apomk{|E"), targetId);
        params.put("RMT_TRNO", remitTransferNo);
        params.put("RMT_AMT", remitAmount);
        // Encryption runs after every entry is added, so anything put into params later is never
        // sent.
        String encrypted = PayCrypto.encrypt(gson.toJson(params), secretKey);
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("withyou", StringDecoder.decode("\u3d1a!sFXSY<)6v(.o)"));
        requestParams.put("__ID", StringDecoder.decode("\u3e0f1mzBMW|UB<m"));
        requestParams.put("WIBTALKI", encrypted);
        Type type = new RemitResponseType(this).getType();
        sendRequest(context, requestParams, 1, new RemitResponseHandler(this, gson, type, context, listener));
    }

    public final void requestPayStatus(Context context, String targetId, String phoneNo, String statusNo, String shapNo, PayResultListener listener) {
        Map params = new HashMap<>();
        params.put(StringDecoder.decode("\u5632$@X^T12YpY2SbnlMiQ"),
                getUserKey(context));
        params.put(StringDecoder.decode("\u4c13;1(1!T)0rKOBGe"),
                StringDecoder.decode("\u4b03Wpe3iZOPI4YzigE."));
        params.put(StringDecoder.decode("\u4f19b@8C(tdP!/(w#"), accountId);
        params.put(StringDecoder.decode("\u310e<k/YVaO^^./w"), targetId);
        params.put("HP_NO", phoneNo);
        params.put("PI_STS_NO", statusNo);
        // A null shapNo leaves the PI_SHAP_NO key out of the body entirely, rather than sending it
        // with an empty value.
        if (shapNo != null) {
            params.put("PI_SHAP_NO", shapNo);
        }
        String encrypted = PayCrypto.encrypt(gson.toJson(params), secretKey);
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("withyou", "BRTLK0023");
        requestParams.put("__ID", "c023401");
        requestParams.put("WIBTALKS", encrypted);
        Type type = new PayStatusResponseType(this).getType();
        sendRequest(context, requestParams, 1, new PayStatusResponseHandler(this, gson, type, context, listener));
    }

    /**
     * Returns the stored list itself, not a copy, so callers share it with this manager.
     */
    public final List<WibeePayInfoResponse.BankItem> getBankItems() {
        return bankItems;
    }
}
