/*
 * Bridges a pay result to a bank request: a success that carries data calls sendPaymentRequest
 * with the stored payload, null as the third argument and the BankResultListener.
 */
package com.melrevik.wibeetalk.pay;

import android.content.Context;

final class ErrorReporter
    implements PayResultListener {
    final PayManager manager;
    final Context context;
    final BankResultListener listener;
    final String payload;

    ErrorReporter(PayManager paymanager, Context context, String s, BankResultListener bankresultlistener) {
        super();
        manager = paymanager;
        this.context = context;
        payload = s;
        listener = bankresultlistener;
    }

    @Override
    public final void onPayResult(boolean flag, PayAPIResponseData payapiresponsedata) {
        // In every other case the flag is passed on as received and the data is dropped, so (true,
        // null) arrives as onBankResult(true, null).
        if (flag && payapiresponsedata != null)
            manager.sendPaymentRequest(context, payload, null, listener);
        else
        if (listener != null)
            listener.onBankResult(flag, null);
    }
}
