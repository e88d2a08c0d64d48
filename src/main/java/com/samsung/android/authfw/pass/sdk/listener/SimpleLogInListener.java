package com.samsung.android.authfw.pass.sdk.listener;

/**
 * Result of a simple log-in: the log-in token, or null.
 */
public interface SimpleLogInListener {
    void onFinished(int errorCode, String simpleLoginAuthToken);
}
