package com.melrevik.wibeetalk.pay;

import android.content.Context;

import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

/**
 * Same behaviour as PayResultCallback: only code "0000" counts as success.
 */
final class OrderCallback extends GsonResponseHandler {

    final PayManager api;
    final Context context;
    final PayResultListener listener;

    OrderCallback(PayManager api, Gson gson, Type type, Context context, PayResultListener listener) {
    	super(gson, type);
        this.api = api;
        this.context = context;
		this.listener = listener;
    }

    @Override
    public final void onResponse(Object response) {
    	PayAPIResponseData result = (PayAPIResponseData) response;
    	PayAPIResponseData resultData = PayManager.normalizeResponse(this.context, result);
        if(this.listener != null) {
            if(resultData != null && "0000".equals(resultData.COM_RSLT_CD)) {
                this.listener.onPayResult(true, resultData);
            } else {
                this.listener.onPayResult(false, resultData);
            }
        }
    }

    @Override
    public final void onFailure(Throwable error, String message) {
        if(this.listener != null) {
        	// On errors the listener gets failure with null data.
        	this.listener.onPayResult(false, null);
        }
    }
}
