package com.samsung.android.authfw.pass.sdk.listener;

/**
 * Result of the preparation for authentication (error code, 0 on success).
 */
public interface PrepareForAuthenticateListener {
    void onFinished(int errorCode);
}
