package com.samsung.android.authfw.pass.sdk.listener;

/**
 * Result of an OCSP verification.
 */
public interface CmpOcspVerifyListener {
    void onFinished(int errorCode);
}
