/*
 * Handles a flag-and-string result. On true, the string is submitted via manager.submitRequest
 * with the int argument 1 and a SecureRetryCallback wrapping this object. On false, the target
 * gets (false, null) and the string is discarded.
 */
package com.melrevik.wibeetalk.pay;

import android.content.Context;

import com.melrevik.wibeetalk.secure.EverSafeResultListener;

final class SecureCallback
    implements EverSafeResultListener {
    final PayManager manager;
    final PayManager owner;
    final Context context;
    final PayResultListener target;

    SecureCallback(PayManager paymanager, PayManager paymanager1, Context context, PayResultListener payresultlistener) {
        super();
        owner = paymanager;
        manager = paymanager1;
        this.context = context;
        target = payresultlistener;
    }

    @Override
    public final void onResult(boolean flag, String s) {
        if (flag)
            manager.submitRequest(context, s, 1, new SecureRetryCallback(this));
        else
        if (target != null)
            target.onPayResult(false, null);
    }
}
