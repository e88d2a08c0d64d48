/*
 * Gathers signed data, a CA code, an OCSP address and optional extra JSON for a
 * CertificateOnlineVerifyInfo, then builds and validates it.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

public final class CertificateOnlineVerifyInfo$Builder implements Message.Builder {
    final byte[] p7SignedData;
    final int caCode;
    final String ocspAddress;
    final String additionalDataJson;

    public CertificateOnlineVerifyInfo$Builder(byte[] certificate, int caCode, String ocspAddress, String additionalDataJson) {
        // The constructor's certificate argument is stored as p7SignedData, the field that
        // validate requires to be non-null and non-empty.
        this.p7SignedData = certificate;
        this.caCode = caCode;
        this.ocspAddress = ocspAddress;
        this.additionalDataJson = additionalDataJson;
    }

    /**
     * Build {@link CertificateOnlineVerifyInfo}
     *
     * @return {@link CertificateOnlineVerifyInfo}
     */
    @Override
    public final CertificateOnlineVerifyInfo build() {
        CertificateOnlineVerifyInfo certificateVerifyInfo = new CertificateOnlineVerifyInfo(this);
        certificateVerifyInfo.validate();

        return certificateVerifyInfo;
    }
}
