package com.melrevik.wibeetalk.pay;

import android.content.Context;

/**
 * After pay info loads, it starts loading the pending id; on failure it reports false with no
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
        // The pending id is read when the result arrives, not when this callback is built.
        if (flag)
            manager.startLoad(context, PayManager.getPendingId(manager), target);
        else
        if (target != null)
            target.onPayResult(false, null);
    }
}
