/*
 * As a GuardCallback, takes the string given to onResult and submits it through
 * manager.submitRequest with the int argument 0. It wraps itself in a SessionRetryCallback, which
 * later reads this object's context, owner and target.
 */
package com.melrevik.wibeetalk.pay;

import android.content.Context;

import com.melrevik.wibeetalk.tools.GuardCallback;

final class CodeGuardCallback2
    implements GuardCallback {
    final PayManager manager;
    final PayManager owner;
    final Context context;
    final PayResultListener target;

    CodeGuardCallback2(PayManager paymanager, PayManager paymanager1, Context context, PayResultListener payresultlistener) {
        super();
        owner = paymanager;
        manager = paymanager1;
        this.context = context;
        target = payresultlistener;
    }

    @Override
    public final void onResult(String s) {
        manager.submitRequest(context, s, 0, new SessionRetryCallback(this));
    }
}
