package com.melrevik.wibeetalk.pay;

import android.content.Context;

import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class SendCallback extends GsonResponseHandler {
    final PayManager manager;
    final PayResultListener listener;
    final Context context;
    SendCallback(PayManager manager, Gson gson, Type type, Context context, PayResultListener listener) {
        super(gson, type);
        this.manager = manager;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onResponse(Object o) {
        PayAPIResponseData data = (PayAPIResponseData) o;

        PayAPIResponseData retVal = PayManager.normalizeResponse(context, data);

        if (listener != null) {
            if (retVal != null && "0000".equals(retVal.COM_RSLT_CD)) {
                listener.onPayResult(true, retVal);
            } else {
                listener.onPayResult(false, retVal);
            }
        }
    }

    @Override
    public final void onFailure(Throwable e, String s) {
        if (listener != null) {
            listener.onPayResult(false, null);
        }
    }
}
