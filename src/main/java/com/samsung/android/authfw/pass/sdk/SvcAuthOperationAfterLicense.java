package com.samsung.android.authfw.pass.sdk;

import android.content.Context;
import android.os.RemoteException;

import com.samsung.android.authfw.pass.common.args.ResultDataArgs;
import com.samsung.android.authfw.pass.sdk.listener.ActivateLicenseListener;
import com.samsung.android.authfw.pass.sdk.util.sdkLog;
import com.samsung.android.pass.IPassListener;

/**
 * Continues a service-auth operation only after license activation reports success (resultCode 0).
 */
final class SvcAuthOperationAfterLicense implements ActivateLicenseListener {
    final /* synthetic */ String val$arguments;
    final /* synthetic */ Context val$context;
    final /* synthetic */ int val$opCode;
    final /* synthetic */ byte[] val$resultChallenge;
    final /* synthetic */ IPassListener val$svcAuthListener;

    SvcAuthOperationAfterLicense(Context val$context, int val$opCode, IPassListener val$svcAuthListener, String val$arguments, byte[] val$resultChallenge) {
        this.val$context = val$context;
        this.val$opCode = val$opCode;
        this.val$svcAuthListener = val$svcAuthListener;
        this.val$arguments = val$arguments;
        this.val$resultChallenge = val$resultChallenge;
    }

    @Override
    public void onFinished(int resultCode) {
        // Zero means the license is active, so the pending operation proceeds with its original
        // arguments.
        if (resultCode == 0) {
            ProcessPass.doSvcAuthOperation(this.val$context, this.val$opCode, this.val$svcAuthListener, this.val$arguments, this.val$resultChallenge);
        } else {
            // Any nonzero activation code is reported to the caller as result code 1 for this
            // opCode, not as the original code.
            try {
                this.val$svcAuthListener.onResult(ResultDataArgs.newBuilder(this.val$opCode, 1).build().toJson());
            } catch (RemoteException e) {
                // The remote listener may have died; the failure is only logged and nothing is
                // retried.
                sdkLog.e(ProcessPass.TAG, "RemoteException : " + e.getMessage());
            }
        }
    }
}
