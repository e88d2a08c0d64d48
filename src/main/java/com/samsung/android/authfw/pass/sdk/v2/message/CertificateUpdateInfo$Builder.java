package com.samsung.android.authfw.pass.sdk.v2.message;

/**
 * Used to construct instances of CertificateUpdateInfo
 * (these instances are {@code CertificateUpdateInfo} objects).
 */
public final class CertificateUpdateInfo$Builder implements Message.Builder {
    final String algorithm;
    final byte[] encodedX509Certificate;
    final String caAddress;
    final byte[] magicCode;
    final String certificationToken;

    public CertificateUpdateInfo$Builder(final String algorithm, final byte[] encodedX509Certificate,
            final String caAddress, final byte[] magicCode, final String certificationToken) {
        // Values are stored unchecked.
        this.algorithm = algorithm;
        this.encodedX509Certificate = encodedX509Certificate;
        this.caAddress = caAddress;
        this.magicCode = magicCode;
        this.certificationToken = certificationToken;
    }
    /**
     * Returns a CertificateUpdateInfo with the values of this {@code CertificateUpdateInfo$Builder}.
     */
    @Override
    public final CertificateUpdateInfo build() {
        // Throws IllegalArgumentException when a required field is missing.
        final CertificateUpdateInfo o = new CertificateUpdateInfo(this);
        o.validate();
        return o;
    }
}
