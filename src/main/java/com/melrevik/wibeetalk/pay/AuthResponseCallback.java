/*
 * Handles a pay API response by normalizing it through PayManager.normalizeResponse and telling
 * the PayResultListener whether COM_RSLT_CD is the success code "0000". A transport failure
 * reports false with null. In test configuration it also shows the response's join status in a
 * long toast.
 */
package com.melrevik.wibeetalk.pay;

import android.content.Context;
import android.widget.Toast;

import com.melrevik.wibeetalk.Global;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class AuthResponseCallback extends GsonResponseHandler {
    final PayManager manager;
    final Context context;
    final PayResultListener listener;

    AuthResponseCallback(PayManager manager, Gson gson, Type type, Context context, PayResultListener listener) {
        super(gson, type);
        this.manager = manager;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onResponse(Object obj) {
        obj = (PayAPIResponseData)obj;
        obj = PayManager.normalizeResponse(context, ((PayAPIResponseData) (obj)));
        if (listener != null)
            if (obj != null && "0000".equals(((PayAPIResponseData) (obj)).COM_RSLT_CD))
                listener.onPayResult(true, ((PayAPIResponseData) (obj)));
            else
                listener.onPayResult(false, ((PayAPIResponseData) (obj)));
        // The toast runs after the listener, whatever the result, when
        // Global.CONFIG_WIBEE_PAY_TEST is set and the join status field is non-null. It is shown
        // with the stored context.
        if (Global.CONFIG_WIBEE_PAY_TEST && obj != null && ((PayAPIResponseData) (obj)).WOORI_JOIN_STS != null)
            Toast.makeText(context, (new StringBuilder("WOORI_JOIN_STS : ")).append(((PayAPIResponseData) (obj)).WOORI_JOIN_STS).toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onFailure(Throwable throwable, String s) {
        if (listener != null)
            listener.onPayResult(false, null);
    }
}
