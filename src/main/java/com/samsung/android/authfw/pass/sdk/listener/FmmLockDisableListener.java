package com.samsung.android.authfw.pass.sdk.listener;

/**
 * Result of the find-my-mobile lock release screen.
 */
public interface FmmLockDisableListener {
    void onFinished(int errorCode, String errorMessage);
}
