/*
 * Wraps the CryptoObject delivered on successful iris authentication; both adapters build it with
 * a non-null CryptoObject whose fields may all be null.
 */
package com.samsung.android.authfw.pass.sdk.authenticator;

/**
 * Container for the result of iris authentication.
 */
public class SamsungIrisManager$AuthenticationResult {
    private SamsungIrisManager$CryptoObject mCryptoObject;

    public SamsungIrisManager$AuthenticationResult(SamsungIrisManager$CryptoObject crypto) {
        mCryptoObject = crypto;
    }

    public SamsungIrisManager$CryptoObject getCryptoObject() { return mCryptoObject; }

}
