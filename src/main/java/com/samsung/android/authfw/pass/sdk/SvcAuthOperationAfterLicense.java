/*
 * Continues a service authentication operation once license activation reports back. A zero result
 * code runs ProcessPass.doSvcAuthOperation with the saved arguments and challenge. Any other code
 * sends a failure ResultDataArgs to the service listener.
 */
package com.samsung.android.authfw.pass.sdk;

import android.content.Context;
import android.os.RemoteException;

import com.samsung.android.authfw.pass.common.args.ResultDataArgs;
import com.samsung.android.authfw.pass.sdk.listener.ActivateLicenseListener;
import com.samsung.android.authfw.pass.sdk.util.sdkLog;
import com.samsung.android.pass.IPassListener;

final class SvcAuthOperationAfterLicense implements ActivateLicenseListener {
    final String arguments;
    final Context context;
    final int opCode;
    final byte[] resultChallenge;
    final IPassListener svcAuthListener;

    SvcAuthOperationAfterLicense(Context context, int opCode, IPassListener svcAuthListener, String arguments, byte[] resultChallenge) {
        this.context = context;
        this.opCode = opCode;
        this.svcAuthListener = svcAuthListener;
        this.arguments = arguments;
        this.resultChallenge = resultChallenge;
    }

    @Override
    public void onFinished(int resultCode) {
        // Only 0 counts as success; for example, resultCode 3 takes the else branch.
        if (resultCode == 0) {
            ProcessPass.doSvcAuthOperation(this.context, this.opCode, this.svcAuthListener, this.arguments, this.resultChallenge);
        } else {
            try {
                // The failure always carries error code 1, so the license result code itself is
                // not passed on.
                this.svcAuthListener.onResult(ResultDataArgs.newBuilder(this.opCode, 1).build().toJson());
            } catch (RemoteException e) {
                // onResult crosses a binder; a RemoteException here is logged and not rethrown.
                sdkLog.e(ProcessPass.TAG, "RemoteException : " + e.getMessage());
            }
        }
    }
}
