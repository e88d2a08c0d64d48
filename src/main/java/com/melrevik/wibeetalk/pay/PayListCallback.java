package com.melrevik.wibeetalk.pay;

import android.content.Context;

import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

/**
 * Turns a parsed pay API response into a single success or failure call on the listener; a null
 * listener makes both outcomes no-ops.
 */
final class PayListCallback extends GsonResponseHandler {
    final PayManager manager;
    final Context context;
    final PayResultListener listener;

    PayListCallback(PayManager payManager, Gson gson, Type type, Context context, PayResultListener payResultListener) {
        super(gson, type);
        this.manager = payManager;
        this.context = context;
        this.listener = payResultListener;
    }

    @Override
    public final void onResponse(Object obj) {
        // The cast assumes the parser was built with a PayAPIResponseData type token; any other
        // type throws here.
        PayAPIResponseData checkResponse = PayManager.normalizeResponse(this.context, (PayAPIResponseData) obj);
        if (this.listener != null) {
            // "0000" is the success result code
            if (checkResponse == null || !"0000".equals(checkResponse.COM_RSLT_CD)) {
                // Failure still passes the checked response so the listener can read its result
                // code.
                this.listener.onPayResult(false, checkResponse);
                return;
            }
            this.listener.onPayResult(true, checkResponse);
        }
    }

    @Override
    public final void onFailure(Throwable th, String str) {
        // Transport or parse failures report false with no response data.
        if (this.listener != null) {
            this.listener.onPayResult(false, null);
        }
    }
}
