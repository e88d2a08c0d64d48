package com.melrevik.wibeetalk.pay;

import android.content.Context;

/**
 * After pay info loads, it requests the saved account's pay info; on failure it reports false with no
 * data.
 */
final class IntegrityCheckCallback
    implements PayInfoListener {
    final PayManager manager;
    final Context context;
    final PayResultListener target;

    IntegrityCheckCallback(PayManager paymanager, Context context, PayResultListener payresultlistener) {
        super();
        manager = paymanager;
        this.context = context;
        target = payresultlistener;
    }

    @Override
    public final void onPayInfoResult(boolean flag, WibeePayInfoResponse wibeepayinforesponse) {
        // The saved account id is read when the result arrives, not when this callback is built.
        if (flag)
            manager.sendPaymentRequest(context, manager.getSavedAccountId(context), target);
        else
        if (target != null)
            target.onPayResult(false, null);
    }
}
