/*
 * Holds an X509 certificate together with the byte array given at construction, plus an
 * authenticator type that stays null until setAuthenticatorType is called.
 */
package com.samsung.android.authfw.pass.sdk.operation;

import java.security.cert.X509Certificate;

public class SCertificate {

    private X509Certificate mCertificate;

    private byte[] mCaPubs;

    private String mAuthenticatorType;

    public SCertificate(X509Certificate cert, byte[] b64EncodedCaPubArray) {
        mCertificate = cert;
        // The array is kept by reference, so later changes the caller makes to it show through
        // getCaPubs.
        mCaPubs = b64EncodedCaPubArray;
    }

    public void setAuthenticatorType(String authType) {
        mAuthenticatorType = authType;
    }

    public X509Certificate getCertificate() {
        return mCertificate;
    }

    public byte[] getCaPubs() {
        return mCaPubs;
    }

    public String getAuthenticatorType() {
        return mAuthenticatorType;
    }
}
