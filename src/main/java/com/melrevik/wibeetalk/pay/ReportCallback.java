/*
 * Reports a normalized pay API response and, on a "0000" COM_RSLT_CD, first stores its biometric
 * settings. The FIDO flag and auth type go into static BioConfig fields, and the to-be values,
 * SMTPH_MCN_ID and FIDO category go into the PayManager, so the listener sees them when it hears
 * true.
 */
package com.melrevik.wibeetalk.pay;

import android.content.Context;

import com.google.gson.Gson;
import com.cyritro.bio.BioConfig;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class ReportCallback extends GsonResponseHandler {
    final PayManager manager;
    final Context context;
    final PayResultListener listener;

    ReportCallback(PayManager manager, Gson gson, Type type, Context context, PayResultListener listener) {
        super(gson, type);
        this.manager = manager;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onResponse(Object obj) {
        obj = (PayAPIResponseData)obj;
        obj = PayManager.normalizeResponse(context, ((PayAPIResponseData) (obj)));
        // Storing happens only inside the listener null check and only on success. A null
        // listener, or a code such as "9999", leaves every stored value untouched.
        if (listener != null)
            if (obj != null && "0000".equals(((PayAPIResponseData) (obj)).COM_RSLT_CD)) {
                BioConfig.fidoUseCustomer = ((PayAPIResponseData) (obj)).FIDO_USE_CUSTOMER;
                BioConfig.authType = ((PayAPIResponseData) (obj)).BIOAUT_DIS_CD;
                PayManager.setFidoUseCustomerToBe(manager, ((PayAPIResponseData) (obj)).FIDO_USE_CUSTOMER_TOBE);
                PayManager.setBioautDisCodeToBe(manager, ((PayAPIResponseData) (obj)).BIOAUT_DIS_CD_TOBE);
                PayManager.setSmtphMcnId(manager, ((PayAPIResponseData) (obj)).SMTPH_MCN_ID);
                PayManager.setFidoCategory(manager, ((PayAPIResponseData) (obj)).FIDO_CATEGORY);
                listener.onPayResult(true, ((PayAPIResponseData) (obj)));
            } else {
                listener.onPayResult(false, ((PayAPIResponseData) (obj)));
            }
    }

    @Override
    public final void onFailure(Throwable throwable, String s) {
        // A transport failure stores nothing and reports false with null.
        if (listener != null)
            listener.onPayResult(false, null);
    }
}
