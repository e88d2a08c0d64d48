/*
 * Callback for a certificate revocation; one call carries the error code and the result.
 */
package com.samsung.android.authfw.pass.sdk.listener;

import com.samsung.android.authfw.pass.common.args.AuthenticateResult;

/**
 * Result of a certificate revocation.
 */
public interface CmpRevokeCertListener {
    void onFinished(int errorCode, AuthenticateResult result);
}
