/*
 * Decodes a face authentication result Intent into a single call on a
 * FaceprintAuthenticateListener. FaceprintAuthenticateCallback posts it to the main looper, so the
 * listener is invoked on the main thread. The OPERATION extra selects the outcome: 0 is success
 * with WRAPPED_DATA bytes, 1 is an error with ERROR_CODE and ERROR_STRING, 2 is help with
 * HELP_CODE and HELP_STRING, and 3 is a failed match. A null Intent, an unknown operation or a
 * success without data is reported as FACE_ERROR_UNABLE_TO_PROCESS (2) with an empty message. A
 * null listener makes the run a logged no-op.
 */
package com.samsung.android.authfw.pass.sdk.authenticator;

import android.content.Intent;

import com.samsung.android.authfw.pass.sdk.util.sdkLog;

class FaceprintManager$AuthenticateResultRunner implements Runnable {
    private final FaceprintManager$FaceprintAuthenticateListener mFaceprintAuthenticateListener;
    private final Intent mIntent;

    FaceprintManager$AuthenticateResultRunner(FaceprintManager$FaceprintAuthenticateListener listener, Intent intent) {
        this.mFaceprintAuthenticateListener = listener;
        this.mIntent = intent;
    }

    @Override
    public void run() {
        if (this.mFaceprintAuthenticateListener == null) {
            sdkLog.e(FaceprintManager.TAG, "FaceprintAuthenticateListener is null");
        } else if (this.mIntent == null) {
            sdkLog.e(FaceprintManager.TAG, "result is null");
            authenticationError(2, "");
        } else {
            // A missing OPERATION extra reads as -1 and falls to the default branch, so an empty
            // Intent becomes error 2.
            switch (this.mIntent.getIntExtra("OPERATION", -1)) {
                case 0:
                    authenticationSucceeded(this.mIntent.getByteArrayExtra("WRAPPED_DATA"));
                    return;
                case 1:
                    // Missing codes default to -1, and missing strings arrive as null.
                    authenticationError(this.mIntent.getIntExtra("ERROR_CODE", -1), this.mIntent.getStringExtra("ERROR_STRING"));
                    return;
                case 2:
                    authenticationHelp(this.mIntent.getIntExtra("HELP_CODE", -1), this.mIntent.getStringExtra("HELP_STRING"));
                    return;
                case 3:
                    authenticateFailed();
                    return;
                default:
                    sdkLog.e(FaceprintManager.TAG, "not support operation");
                    authenticationError(2, "");
                    return;
            }
        }
    }

    /**
     * Success without a payload is turned into an error, so onAuthenticationSucceeded is only ever
     * called here with a non-null array.
     */
    private void authenticationSucceeded(byte[] wrappedData) {
        if (wrappedData == null) {
            sdkLog.e(FaceprintManager.TAG, "onAuthenticationSucceeded(null)");
            authenticationError(2, "");
            return;
        }
        // Only the payload length is logged, never its bytes.
        sdkLog.i(FaceprintManager.TAG, "Face authentication success (" + wrappedData.length + ")");
        this.mFaceprintAuthenticateListener.onAuthenticationSucceeded(wrappedData);
    }

    private void authenticationError(int errorCode, String errString) {
        sdkLog.w(FaceprintManager.TAG, "onAuthenticationError(" + errorCode + ")");
        this.mFaceprintAuthenticateListener.onAuthenticationError(errorCode, errString);
    }

    private void authenticationHelp(int helpCode, String helpString) {
        sdkLog.w(FaceprintManager.TAG, "onAuthenticationHelp(" + helpCode + ")");
        this.mFaceprintAuthenticateListener.onAuthenticationHelp(helpCode, helpString);
    }

    private void authenticateFailed() {
        sdkLog.w(FaceprintManager.TAG, "onAuthenticationFailed()");
        this.mFaceprintAuthenticateListener.onAuthenticationFailed();
    }
}
