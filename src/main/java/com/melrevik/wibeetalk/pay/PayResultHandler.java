/*
 * Normalizes a pay API response through PayManager.normalizeResponse and tells the
 * PayResultListener whether the returned object's COM_RSLT_CD is "0000". onFailure reports false
 * with no data.
 */
package com.melrevik.wibeetalk.pay;

import android.content.Context;

import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class PayResultHandler extends GsonResponseHandler {
    final PayManager manager;
    final Context context;
    final PayResultListener listener;

    PayResultHandler(PayManager manager, Gson gson, Type type, Context context, PayResultListener listener) {
        super(gson, type);
        this.manager = manager;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onResponse(Object obj) {
        obj = (PayAPIResponseData)obj;
        obj = PayManager.normalizeResponse(context, ((PayAPIResponseData) (obj)));
        // A null listener means nothing is reported. A null normalized object, or a code such as
        // "0001", gives false with that same object.
        if (listener != null)
            if (obj != null && "0000".equals(((PayAPIResponseData) (obj)).COM_RSLT_CD))
                listener.onPayResult(true, ((PayAPIResponseData) (obj)));
            else
                listener.onPayResult(false, ((PayAPIResponseData) (obj)));
    }

    @Override
    public final void onFailure(Throwable throwable, String s) {
        if (listener != null)
            listener.onPayResult(false, null);
    }
}
