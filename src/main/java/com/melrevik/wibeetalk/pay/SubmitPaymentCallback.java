package com.melrevik.wibeetalk.pay;

import android.content.Context;

import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

/**
 * Same success and failure rule as the other pay response callbacks.
 */
final class SubmitPaymentCallback extends GsonResponseHandler {
    final PayManager manager;
    final Context context;
    final PayResultListener listener;

    SubmitPaymentCallback(PayManager payManager, Gson gson, Type type, Context context, PayResultListener payResultListener) {
        super(gson, type);
        this.manager = payManager;
        this.context = context;
        this.listener = payResultListener;
    }

    @Override
    public final void onResponse(Object obj) {
        // The cast assumes the parser's type token is PayAPIResponseData.
        PayAPIResponseData checkResponse = PayManager.normalizeResponse(this.context, (PayAPIResponseData) obj);
        if (this.listener != null) {
            // Only the result code "0000" counts as success; a null response fails.
            if (checkResponse == null || !"0000".equals(checkResponse.COM_RSLT_CD)) {
                this.listener.onPayResult(false, checkResponse);
                return;
            }
            this.listener.onPayResult(true, checkResponse);
        }
    }

    @Override
    public final void onFailure(Throwable th, String str) {
        // Errors always report false with a null response.
        if (this.listener != null) {
            this.listener.onPayResult(false, null);
        }
    }
}
