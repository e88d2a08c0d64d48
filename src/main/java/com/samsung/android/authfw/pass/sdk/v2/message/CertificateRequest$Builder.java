package com.samsung.android.authfw.pass.sdk.v2.message;

/**
 * Used to construct instances of CertificateRequest
 * (these instances are {@code CertificateRequest} objects).
 */
public final class CertificateRequest$Builder implements Message.Builder {

    final String certificateCode;
    final String certificateInfo;

    /**
     * The annotation marks the allowed operation constants; the value is enforced only in
     * validate().
     */
    CertificateRequest$Builder(@CertificateRequest$CertificateOperation final String certificateCode,
            final String certificateInfo) {
        this.certificateCode = certificateCode;
        this.certificateInfo = certificateInfo;
    }
    /**
     * Returns a CertificateRequest with the values of this {@code CertificateRequest$Builder}.
     */
    @Override
    public final CertificateRequest build() {
        // Throws IllegalArgumentException for an unknown code or empty info.
        final CertificateRequest o = new CertificateRequest(this);
        o.validate();
        return o;
    }
}
