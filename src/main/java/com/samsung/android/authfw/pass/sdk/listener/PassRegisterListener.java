package com.samsung.android.authfw.pass.sdk.listener;

/**
 * Result of the registration screen.
 */
public interface PassRegisterListener {
    void onFinished(int errorCode, String errorMessage);
}
