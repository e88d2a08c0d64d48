package com.samsung.android.authfw.pass.sdk.v2.message;

/**
 * Used to construct instances of CertificateRevokeInfo
 * (these instances are {@code CertificateRevokeInfo} objects).
 */
public final class CertificateRevokeInfo$Builder implements Message.Builder {
    final byte[] encodedX509Certificate;
    final int revokeReason;
    final String caAddress;
    final byte[] magicCode;
    final String certificationToken;

    public CertificateRevokeInfo$Builder(final byte[] encodedX509Certificate, final int revokeReason,
            final String caAddress, final byte[] magicCode, final String certificationToken) {
        // Values are stored unchecked.
        this.encodedX509Certificate = encodedX509Certificate;
        this.revokeReason = revokeReason;
        this.caAddress = caAddress;
        this.magicCode = magicCode;
        this.certificationToken = certificationToken;
    }
    /**
     * Returns a CertificateRevokeInfo with the values of this {@code CertificateRevokeInfo$Builder}.
     */
    @Override
    public final CertificateRevokeInfo build() {
        // Throws IllegalArgumentException when a required field is missing.
        final CertificateRevokeInfo o = new CertificateRevokeInfo(this);
        o.validate();
        return o;
    }
}
