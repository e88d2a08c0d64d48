package com.samsung.android.authfw.pass.sdk;

import android.content.Context;

import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker.UpdateListener;
import com.samsung.android.pass.IPassListener;

/**
 * Replays a service-auth operation with its opCode, arguments and challenge once the update check
 * completes.
 */
final class SvcAuthOperationAfterUpdate implements UpdateListener {
    final /* synthetic */ String val$arguments;
    final /* synthetic */ Context val$context;
    final /* synthetic */ int val$opCode;
    final /* synthetic */ byte[] val$resultChallenge;
    final /* synthetic */ IPassListener val$svcAuthListener;

    SvcAuthOperationAfterUpdate(Context val$context, int val$opCode, IPassListener val$svcAuthListener, String val$arguments, byte[] val$resultChallenge) {
        this.val$context = val$context;
        this.val$opCode = val$opCode;
        this.val$svcAuthListener = val$svcAuthListener;
        this.val$arguments = val$arguments;
        this.val$resultChallenge = val$resultChallenge;
    }

    @Override
    public void onFinished() {
        // Removed first so the operation is issued only once even if the checker notifies again.
        AuthFwUpdateChecker.removeUpdateListener(this);
        ProcessPass.doSvcAuthOperation(this.val$context, this.val$opCode, this.val$svcAuthListener, this.val$arguments, this.val$resultChallenge);
    }
}
