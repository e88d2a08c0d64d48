package com.samsung.android.authfw.pass.sdk.v2.message;

/**
 * Used to construct instances of CertificateResponse
 * (these instances are {@code CertificateResponse} objects).
 */
public final class CertificateResponse$Builder implements Message.Builder {
    final String certificateCode;
    final int errorCode;
    /**
     * Optional; stays null unless setAdditionalResult is called.
     */
    String additionalResult = null;

    /**
     * The code is enforced only by validate() during build().
     */
    private CertificateResponse$Builder(@CertificateRequest$CertificateOperation final String certificateCode,
            final int errorCode) {
        this.certificateCode = certificateCode;
        this.errorCode = errorCode;

    }
    /**
     * Returns a CertificateResponse with the values of this {@code CertificateResponse$Builder}.
     */
    @Override
    public final CertificateResponse build() {
        // Throws IllegalArgumentException if certificateCode is not in
        // CertificateRequest.OPERATION_LIST.
        final CertificateResponse o = new CertificateResponse(this);
        o.validate();
        return o;
    }

    /**
     * Sets the additionalResult field of the Builder. (OPTIONAL)
     *
     * @param additionalResult the additionalResult field to be set.
     */
    public final CertificateResponse$Builder setAdditionalResult(final String additionalResult) {
        // Returns this so calls can be chained before build().
        this.additionalResult = additionalResult;
        return this;
    }
}
