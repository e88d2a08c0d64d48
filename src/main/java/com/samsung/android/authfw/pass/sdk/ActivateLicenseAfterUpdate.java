/*
 * Defers a license activation until an auth framework update check reports finished. The
 * constructor captures the context, operation code and listener, and onFinished replays them into
 * ProcessPass.activateLicense.
 */
package com.samsung.android.authfw.pass.sdk;

import android.content.Context;

import com.samsung.android.authfw.pass.sdk.listener.ActivateLicenseListener;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker.UpdateListener;

final class ActivateLicenseAfterUpdate implements UpdateListener {
    final Context context;
    final int opCode;
    final ActivateLicenseListener listener;

    ActivateLicenseAfterUpdate(Context context, int opCode, ActivateLicenseListener listener) {
        this.context = context;
        this.opCode = opCode;
        this.listener = listener;
    }

    @Override
    public void onFinished() {
        // Unregisters itself before the replay so that a later finished notification does not
        // repeat the activation.
        AuthFwUpdateChecker.removeUpdateListener(this);
        ProcessPass.activateLicense(this.context, this.opCode, this.listener);
    }
}
