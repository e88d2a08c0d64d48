package com.samsung.android.authfw.pass.sdk.v2.message;

import android.os.ParcelFileDescriptor;

/**
 * Used to construct instances of CertificateP7VerifyInfo
 * (these instances are {@code CertificateP7VerifyInfo} objects).
 */
public final class CertificateP7VerifyInfo$Builder implements Message.Builder {

    final byte[] p7SignedData;
    final byte[] resultHash;
    final ParcelFileDescriptor largePlainData;

    public CertificateP7VerifyInfo$Builder(final byte[] p7SignedData, final byte[] resultHash,
            final ParcelFileDescriptor largePlainData) {
        // Values are kept unchecked until build().
        this.p7SignedData = p7SignedData;
        this.resultHash = resultHash;
        this.largePlainData = largePlainData;
    }
    /**
     * Returns a CertificateP7VerifyInfo with the values of this {@code CertificateP7VerifyInfo$Builder}.
     */
    @Override
    public final CertificateP7VerifyInfo build() {
        // build() throws instead of returning an instance without p7SignedData.
        final CertificateP7VerifyInfo o = new CertificateP7VerifyInfo(this);
        o.validate();
        return o;
    }
}
