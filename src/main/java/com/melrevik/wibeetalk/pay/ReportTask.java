/*
 * On a successful result that carries data, calls requestAuthInfo on manager, the second
 * PayManager argument, and passes the original listener so that this call's outcome reaches it.
 * Other outcomes are forwarded to that listener as they arrived.
 */
package com.melrevik.wibeetalk.pay;

import android.content.Context;

final class ReportTask
    implements PayResultListener {
    final Context context;
    final PayResultListener listener;
    final PayManager manager;
    final PayManager owner;

    ReportTask(PayManager paymanager, PayManager paymanager1, Context context, PayResultListener payresultlistener) {
        super();
        owner = paymanager;
        manager = paymanager1;
        this.context = context;
        listener = payresultlistener;
    }

    @Override
    public final void onPayResult(boolean flag, PayAPIResponseData payapiresponsedata) {
        if (flag && payapiresponsedata != null)
            manager.requestAuthInfo(context, listener);
        else
        if (listener != null)
            listener.onPayResult(flag, payapiresponsedata);
    }
}
