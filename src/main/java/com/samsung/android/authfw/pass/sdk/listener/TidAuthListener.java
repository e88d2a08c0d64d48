package com.samsung.android.authfw.pass.sdk.listener;

/**
 * Result of a TID authentication: the callback URL response, or the additional data.
 */
public interface TidAuthListener {
    void onFinished(int errorCode, String result);
}
