package com.samsung.android.authfw.pass.sdk.listener;

/**
 * Told once the authentication framework update has finished.
 */
public interface PassUpdateCompleteListener {
    void onFinished();
}
