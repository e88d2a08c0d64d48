/*
 * Callbacks for fingerprint identification progress and final status.
 */
package com.samsung.android.authfw.pass.sdk.authenticator;

public interface FingerPrint$FingerPrintAuthenticateListener {
    void onCompleted();

    void onFinished(int status);

    void onReady();

    void onStarted();
}
