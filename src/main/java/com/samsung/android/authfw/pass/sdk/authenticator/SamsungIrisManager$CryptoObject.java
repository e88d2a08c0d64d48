/*
 * Holds one cryptographic primitive, a Signature, Cipher or Mac, together with FIDO data for an
 * iris authentication request or result. Each constructor sets exactly one primitive and leaves
 * the other two null, and the adapters test the getters in the order Signature, Cipher, Mac to
 * decide which one to forward.
 */
package com.samsung.android.authfw.pass.sdk.authenticator;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

/** Crypto primitive and FIDO data passed to and returned from
 *  {@link SamsungIrisManager#authenticate}.
 */
public final class SamsungIrisManager$CryptoObject {
    private Signature mSignature;
    private Cipher mCipher;
    private Mac mMac;
    private byte[] mFidoResultData;

    public SamsungIrisManager$CryptoObject(Signature signature, byte[] fidoResultData) {
        mSignature = signature;
        mFidoResultData = fidoResultData;
    }

    public SamsungIrisManager$CryptoObject(Cipher cipher, byte[] fidoResultData) {
        mCipher = cipher;
        mFidoResultData = fidoResultData;
    }

    public SamsungIrisManager$CryptoObject(Mac mac, byte[] fidoResultData) {
        mMac = mac;
        mFidoResultData = fidoResultData;
    }


    public final Signature getSignature() { return mSignature; }
    public final Cipher getCipher() { return mCipher; }
    public final Mac getMac() {return mMac; }
    /**
     * Returns the stored array itself, not a copy.
     */
    public final byte[] getFidoResultData() { return mFidoResultData; }
}
