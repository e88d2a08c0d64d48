package com.samsung.android.authfw.pass.sdk.listener;

import com.samsung.android.authfw.pass.common.args.AuthenticateResult;

/**
 * Result of a certificate update.
 */
public interface CmpUpdateCertListener {
    void onFinished(int errorCode, AuthenticateResult result);
}
