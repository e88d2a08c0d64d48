package com.samsung.android.authfw.pass.sdk.listener;

/**
 * Result of a simple log-in transaction (zeros on an error).
 */
public interface SimpleLogInTransactionListener {
    void onFinished(int errorCode, int expireSec, long sentTime);
}
