/*
 * Packages the inputs for issuing a certificate: algorithm, reference number, auth code, a CA code
 * and address, a byte array and a certification token. Builder and fromJson both end in validate,
 * which uses the project's own Preconditions rather than Guava's. validate requires the five
 * string fields to be non-empty. caCode and magicCode are not checked, so zero or a null array
 * passes. toString returns the JSON form of all fields.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class CertificateIssueInfo implements Message {
    private final String algorithm;
    private final String refNumber;
    private final String authCode;
    private final int caCode;
    private final String caAddress;
    /**
     * The array reference from the builder is stored as is and returned by getMagicCode. Changes
     * made to it by the caller or a reader show up in this object and its JSON.
     */
    private final byte[] magicCode;
    private final String certificationToken;

    CertificateIssueInfo(Builder builder) {
        this.algorithm = builder.algorithm;
        this.refNumber = builder.refNumber;
        this.authCode = builder.authCode;
        this.caCode = builder.caCode;
        this.caAddress = builder.caAddress;
        this.magicCode = builder.magicCode;
        this.certificationToken = builder.certificationToken;
    }

    public static Builder newBuilder(String algorithm, String refNumber, String authCode, int caCode, String caAddress, byte[] magicCode, String certificationToken) {
        return new Builder(algorithm, refNumber, authCode, caCode, caAddress, magicCode, certificationToken);
    }

    /**
     * Gson-level parse failures become IllegalArgumentException. A parsed object still goes
     * through validate because it bypasses build.
     */
    public static CertificateIssueInfo fromJson(String certificateIssueInfoJson) {
        CertificateIssueInfo certIssueInfo;

        try {
            certIssueInfo = GsonHelper.fromJson(certificateIssueInfoJson, CertificateIssueInfo.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        certIssueInfo.validate();

        return certIssueInfo;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // TextUtils.isEmpty rejects both null and "". The checks run in field order, so the first
        // failing field decides the message, e.g. an empty algorithm is reported even if caAddress
        // is also empty.
        Preconditions.checkArgument(!TextUtils.isEmpty(algorithm), "algorithm is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(refNumber), "refNumber is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(authCode), "authCode is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(caAddress), "caAddress is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(certificationToken), "certificationToken is invalid");
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public String getRefNumber() {
        return refNumber;
    }

    public String getAuthCode() {
        return authCode;
    }

    public int getCaCode() {
        return caCode;
    }

    public String getCaAddress() {
        return caAddress;
    }

    public byte[] getMagicCode() {
        return magicCode;
    }

    public String getCertificationToken() {
        return certificationToken;
    }

    @Override
    public String toString() {
        return toJson();
    }

    public static final class Builder implements Message.Builder {
        final String algorithm;
        final String refNumber;
        final String authCode;
        final int caCode;
        final String caAddress;
        final byte[] magicCode;
        final String certificationToken;

        /**
         * Unlike the builders of the authentication messages, this constructor is public, so
         * callers outside the package can create one without newBuilder. All values are fixed
         * here, and build is the only step left.
         */
        public Builder(String algorithm, String refNumber, String authCode, int caCode, String caAddress, byte[] magicCode, String certificationToken) {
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
            // Validation runs after the copy, so an instance with an empty required string is
            // never returned.
            CertificateIssueInfo certificateIssueInfo = new CertificateIssueInfo(this);
            certificateIssueInfo.validate();

            return certificateIssueInfo;
        }
    }
}
