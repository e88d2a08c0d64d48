/*
 * Collects the arguments for a PKCS#7 signing message. build hands this builder to the
 * CertificateP7SignInfo constructor, which copies each field, then validates the result before
 * returning it.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import android.os.ParcelFileDescriptor;

/**
 * Used to construct instances of CertificateP7SignInfo
 * (these instances are {@code CertificateP7SignInfo} objects).
 */
public final class CertificateP7SignInfo$Builder implements Message.Builder {

    /**
     * Package-private so the CertificateP7SignInfo constructor can read them directly.
     */
    final String algorithm;
    final String authenticator;
    final String certTokenJson;
    final String additionalDataJson;
    final byte[] encodedX509Certificate;
    final byte[] plainData;
    final ParcelFileDescriptor largePlainData;
    final boolean detachedMode;

    public CertificateP7SignInfo$Builder(final String algorithm, final String authenticator,
            final String certTokenJson, final String additionalDataJson, final byte[] encodedX509Certificate,
            final byte[] plainData, final ParcelFileDescriptor largePlainData, final boolean detachedMode) {

        this.algorithm = algorithm;
        this.authenticator = authenticator;
        this.certTokenJson = certTokenJson;
        this.additionalDataJson = additionalDataJson;
        // The arrays and the descriptor are kept by reference, not copied.
        this.encodedX509Certificate = encodedX509Certificate;
        this.plainData = plainData;
        this.largePlainData = largePlainData;
        this.detachedMode = detachedMode;
    }
    /**
     * Returns a CertificateP7SignInfo with the values of this {@code CertificateP7SignInfo$Builder}.
     */
    @Override
    public final CertificateP7SignInfo build() {
        final CertificateP7SignInfo o = new CertificateP7SignInfo(this);
        // Rejects a null or empty algorithm, certTokenJson or additionalDataJson; the other fields
        // go unchecked.
        o.validate();
        return o;
    }
}
