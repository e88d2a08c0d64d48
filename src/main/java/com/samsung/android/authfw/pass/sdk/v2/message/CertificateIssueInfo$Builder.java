/*
 * Takes all seven values for a CertificateIssueInfo in one constructor and makes a validated
 * instance from them in build. The constructor is public, so callers can create the builder
 * directly as well as through CertificateIssueInfo.newBuilder. Either way, build runs validate
 * before returning the instance.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

public final class CertificateIssueInfo$Builder implements Message.Builder {
    final String algorithm;
    final String refNumber;
    final String authCode;
    final int caCode;
    final String caAddress;
    final byte[] magicCode;
    final String certificationToken;

    public CertificateIssueInfo$Builder(String algorithm, String refNumber, String authCode, int caCode, String caAddress, byte[] magicCode, String certificationToken) {
        this.algorithm = algorithm;
        this.refNumber = refNumber;
        this.authCode = authCode;
        this.caCode = caCode;
        this.caAddress = caAddress;
        this.magicCode = magicCode;
        this.certificationToken = certificationToken;
    }

    /**
     * Build {@link CertificateIssueInfo}
     *
     * @return {@link CertificateIssueInfo}
     */
    @Override
    public final CertificateIssueInfo build() {
        CertificateIssueInfo certificateIssueInfo = new CertificateIssueInfo(this);
        certificateIssueInfo.validate();

        return certificateIssueInfo;
    }
}
