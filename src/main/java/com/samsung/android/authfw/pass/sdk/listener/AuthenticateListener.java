package com.samsung.android.authfw.pass.sdk.listener;

import com.samsung.android.authfw.pass.common.args.AuthenticateResult;

/**
 * Result of an authentication; the result is null on an error.
 */
public interface AuthenticateListener {
    void onFinished(int errorCode, AuthenticateResult result);
}
