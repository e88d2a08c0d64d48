/*
 * Continues a chain: a success that carries data calls manager.submitPaymentRecord with the stored
 * payload and the target, and otherwise the target, if set, receives the same flag and data.
 */
package com.melrevik.wibeetalk.pay;

import android.content.Context;

final class PaymentRecordListener
    implements PayResultListener {
    final PayManager manager;
    final Context context;
    final String payload;
    final PayResultListener target;

    PaymentRecordListener(PayManager paymanager, Context context, String s, PayResultListener payresultlistener) {
        super();
        manager = paymanager;
        this.context = context;
        payload = s;
        target = payresultlistener;
    }

    @Override
    public final void onPayResult(boolean flag, PayAPIResponseData payapiresponsedata) {
        // A true flag with null data counts as failure here and is forwarded as (true, null).
        if (flag && payapiresponsedata != null)
            manager.submitPaymentRecord(context, payload, target);
        else
        if (target != null)
            target.onPayResult(flag, payapiresponsedata);
    }
}
