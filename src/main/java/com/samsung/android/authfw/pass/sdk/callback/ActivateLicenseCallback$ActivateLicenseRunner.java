/*
 * Delivers the outcome of a license-activation request to the app's ActivateLicenseListener on
 * whatever thread runs it, which ActivateLicenseCallback arranges to be the main thread. run()
 * picks a handler by the op code captured at construction. The white-list path checks the
 * listener, then the parsed result, then that the result's own op code equals the requested one.
 * It reports either the carried error code or 191.
 */
package com.samsung.android.authfw.pass.sdk.callback;

import com.samsung.android.authfw.pass.common.args.ResultDataArgs;
import com.samsung.android.authfw.pass.sdk.listener.ActivateLicenseListener;
import com.samsung.android.authfw.pass.sdk.util.sdkLog;

final class ActivateLicenseCallback$ActivateLicenseRunner implements Runnable {
    private final int mOperationCode;
    private final ActivateLicenseListener mAppListener;
    private final ResultDataArgs mResultDataArgs;

    ActivateLicenseCallback$ActivateLicenseRunner(int opCode, ResultDataArgs rest, ActivateLicenseListener appListener) {
        mOperationCode = opCode;
        mResultDataArgs = rest;
        mAppListener = appListener;
    }

    @Override
    public final void run() {
        // Only codes 5 and 6 are handled; any other code logs and returns without calling the
        // listener.
        switch (mOperationCode) {
            case 5:
                doReturnWhiteListLicense(mOperationCode, mResultDataArgs, mAppListener);
                return;
            case 6:
                doReturnKNOXLicense(mOperationCode, mResultDataArgs, mAppListener);
                return;
            default:
                sdkLog.e(ActivateLicenseCallback.TAG, "op Code is invalid");
                return;
        }
    }

    private void doReturnWhiteListLicense(int operationCode, ResultDataArgs resultDataArgs, ActivateLicenseListener appListener) {
        // A null listener only logs, since there is nothing to report to; the later branches
        // report 191 for a missing result or one whose op code differs from the request.
        if (appListener == null) {
            sdkLog.e(ActivateLicenseCallback.TAG, "invalid listener");
        } else if (resultDataArgs == null) {
            appListener.onFinished(191);
            sdkLog.e(ActivateLicenseCallback.TAG, "invalid result");
        } else if (resultDataArgs.getOperationCode() != operationCode) {
            appListener.onFinished(191);
            sdkLog.e(ActivateLicenseCallback.TAG, "Operation is not matched");
        } else {
            int errorCode = resultDataArgs.getErrorCode();
            sdkLog.i(ActivateLicenseCallback.TAG, "E[" + errorCode + "]");
            appListener.onFinished(errorCode);
        }
    }

    private void doReturnKNOXLicense(int operationCode, ResultDataArgs resultDataArgs, ActivateLicenseListener mAppListener) {
    }
}
