package com.samsung.android.authfw.pass.sdk;

import com.samsung.android.authfw.pass.sdk.util.sdkLog;
import com.samsung.android.pass.IPassListener;

/**
 * Binder listener that only logs the result, the same as RegisterAuthenticatorResultListener;
 * the result string is ignored.
 */
final class RegisterAuthenticatorWithChallengeResultListener extends IPassListener.Stub {
    @Override
    public void onResult(String result) {
        sdkLog.w(ProcessPass.TAG, "ras result");
    }
}
