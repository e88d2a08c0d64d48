package com.samsung.android.authfw.pass.sdk;

import android.content.Context;

import com.samsung.android.authfw.pass.sdk.listener.ActivateLicenseListener;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker.UpdateListener;

/**
 * Replays a license activation with the original opCode and listener once the update check reports
 * it is finished.
 */
final class ActivateLicenseAfterUpdate implements UpdateListener {
    final /* synthetic */ Context val$context;
    final /* synthetic */ int val$opCode;
    final /* synthetic */ ActivateLicenseListener val$listener;

    ActivateLicenseAfterUpdate(Context val$context, int val$opCode, ActivateLicenseListener val$listener) {
        this.val$context = val$context;
        this.val$opCode = val$opCode;
        this.val$listener = val$listener;
    }

    @Override
    public void onFinished() {
        // Unregistering first keeps the activation from running more than once per deferred
        // request.
        AuthFwUpdateChecker.removeUpdateListener(this);
        ProcessPass.activateLicense(this.val$context, this.val$opCode, this.val$listener);
    }
}
