package com.samsung.android.authfw.pass.sdk.listener;

import com.samsung.android.authfw.pass.common.args.AuthenticateResult;

/**
 * Result of unbinding; the result is null on an error.
 */
public interface UnbindListener {
    void onFinished(int errorCode, AuthenticateResult result);
}
