/*
 * Reports a bank API response to a BankResultListener, treating an RSP_RST_CD of "0000" as
 * success. Unlike the pay callbacks, it takes no context and skips normalization, so the decoded
 * object reaches the listener as it is.
 */
package com.melrevik.wibeetalk.pay;

import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class PaymentResponseHandler extends GsonResponseHandler {
    final PayManager manager;
    final BankResultListener listener;

    PaymentResponseHandler(PayManager manager, Gson gson, Type type, BankResultListener listener) {
        super(gson, type);
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onResponse(Object obj) {
        obj = (BankAPIResponseData)obj;
        // A null response counts as failure. onFailure likewise reports false with null.
        if (listener != null)
            if (obj != null && "0000".equals(((BankAPIResponseData) (obj)).RSP_RST_CD))
                listener.onBankResult(true, ((BankAPIResponseData) (obj)));
            else
                listener.onBankResult(false, ((BankAPIResponseData) (obj)));
    }

    @Override
    public final void onFailure(Throwable throwable, String s) {
        if (listener != null)
            listener.onBankResult(false, null);
    }
}
