package com.samsung.android.authfw.pass.sdk.listener;

/**
 * Result of the preparation for binding (error code, 0 on success).
 */
public interface PrepareForBindListener {
    void onFinished(int errorCode);
}
