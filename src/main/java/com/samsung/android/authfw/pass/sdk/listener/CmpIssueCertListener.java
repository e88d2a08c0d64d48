package com.samsung.android.authfw.pass.sdk.listener;

import com.samsung.android.authfw.pass.common.args.AuthenticateResult;

/**
 * Result of a certificate issue.
 */
public interface CmpIssueCertListener {
    void onFinished(int errorCode, AuthenticateResult result);
}
