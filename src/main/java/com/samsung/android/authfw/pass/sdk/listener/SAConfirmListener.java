package com.samsung.android.authfw.pass.sdk.listener;

/**
 * Result of the account confirmation screen.
 */
public interface SAConfirmListener {
    void onFinished(int errorCode, String errorMessage);
}
