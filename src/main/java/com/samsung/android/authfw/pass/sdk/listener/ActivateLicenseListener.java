package com.samsung.android.authfw.pass.sdk.listener;

/**
 * Result of the license activation (0 when activated).
 */
public interface ActivateLicenseListener {
    void onFinished(int errorCode);
}
