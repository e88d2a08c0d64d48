/*
 * Chains a second request after an earlier result: a success that carries data makes the manager
 * call submitWithToken2 with the stored payload and the original listener, and any other outcome
 * reaches that listener unchanged.
 */
package com.melrevik.wibeetalk.pay;

import android.content.Context;

final class AuthRequestTask
    implements PayResultListener {
    final Context context;
    final PayResultListener listener;
    final PayManager manager;
    final String payload;
    final PayManager owner;

    AuthRequestTask(PayManager paymanager, PayManager paymanager1, Context context, String s, PayResultListener payresultlistener) {
        super();
        // The follow-up call goes to manager, the second PayManager argument, not to owner.
        owner = paymanager;
        manager = paymanager1;
        this.context = context;
        payload = s;
        listener = payresultlistener;
    }

    @Override
    public final void onPayResult(boolean flag, PayAPIResponseData payapiresponsedata) {
        if (flag && payapiresponsedata != null)
            manager.submitWithToken2(context, payload, listener);
        else
        if (listener != null)
            listener.onPayResult(flag, payapiresponsedata);
    }
}
