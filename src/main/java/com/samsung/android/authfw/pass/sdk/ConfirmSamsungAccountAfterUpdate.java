/*
 * Holds a context and an untyped listener until an update check finishes, then removes itself from
 * the update checker and passes both to ProcessPass.confirmSamsungAccount.
 */
package com.samsung.android.authfw.pass.sdk;

import android.content.Context;

import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker.UpdateListener;

final class ConfirmSamsungAccountAfterUpdate implements UpdateListener {
    final Context context;
    /**
     * Typed as Object and handed on unchanged, so its real type is left to confirmSamsungAccount.
     */
    final Object listener;

    ConfirmSamsungAccountAfterUpdate(Context context, Object listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onFinished() {
        AuthFwUpdateChecker.removeUpdateListener(this);
        ProcessPass.confirmSamsungAccount(this.context, this.listener);
    }
}
