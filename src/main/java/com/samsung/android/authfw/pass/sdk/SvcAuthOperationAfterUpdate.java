/*
 * Defers a service authentication operation until an update check finishes, then unregisters from
 * AuthFwUpdateChecker. It then runs ProcessPass.doSvcAuthOperation with the saved context,
 * operation code, listener, arguments and challenge. It mirrors SvcAuthOperationAfterLicense but
 * makes no result-code check.
 */
package com.samsung.android.authfw.pass.sdk;

import android.content.Context;

import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker.UpdateListener;
import com.samsung.android.pass.IPassListener;

final class SvcAuthOperationAfterUpdate implements UpdateListener {
    final String arguments;
    final Context context;
    final int opCode;
    final byte[] resultChallenge;
    final IPassListener svcAuthListener;

    SvcAuthOperationAfterUpdate(Context context, int opCode, IPassListener svcAuthListener, String arguments, byte[] resultChallenge) {
        this.context = context;
        this.opCode = opCode;
        this.svcAuthListener = svcAuthListener;
        this.arguments = arguments;
        this.resultChallenge = resultChallenge;
    }

    @Override
    public void onFinished() {
        // Removed before running, so the operation starts once per listener.
        AuthFwUpdateChecker.removeUpdateListener(this);
        ProcessPass.doSvcAuthOperation(this.context, this.opCode, this.svcAuthListener, this.arguments, this.resultChallenge);
    }
}
