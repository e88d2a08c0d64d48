package com.samsung.android.authfw.pass.sdk.listener;

/**
 * Result of the preparation for unbinding (error code, 0 on success).
 */
public interface PrepareForUnbindListener {
    void onFinished(int errorCode);
}
