/*
 * Carries the data for an online certificate check: signed data bytes, a CA code, an address
 * string and an extra JSON string. Both Builder.build and fromJson validate, requiring a non-empty
 * byte array and a non-empty ocspAddress. caCode and additionalDataJson are accepted as given.
 * toString returns the full JSON form.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class CertificateOnlineVerifyInfo implements Message {
    /**
     * Filled from the Builder argument named certificate. The array is kept by reference, and
     * getP7SignedData returns that same array.
     */
    private final byte[] p7SignedData;
    private final int caCode;
    private final String ocspAddress;
    private final String additionalDataJson;

    CertificateOnlineVerifyInfo(Builder builder) {
        this.p7SignedData = builder.p7SignedData;
        this.caCode = builder.caCode;
        this.ocspAddress = builder.ocspAddress;
        this.additionalDataJson = builder.additionalDataJson;
    }

    public static Builder newBuilder(byte[] certificate, int caCode, String ocspAddress, String additionalDataJson) {
        return new Builder(certificate, caCode, ocspAddress, additionalDataJson);
    }

    /**
     * Caught parse exceptions become IllegalArgumentException. A parsed object is then validated
     * because it does not pass through build.
     */
    public static CertificateOnlineVerifyInfo fromJson(String certificateVerifyInfoJson) {
        CertificateOnlineVerifyInfo certOnlineVerifyInfo;

        try {
            certOnlineVerifyInfo = GsonHelper.fromJson(certificateVerifyInfoJson, CertificateOnlineVerifyInfo.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        certOnlineVerifyInfo.validate();

        return certOnlineVerifyInfo;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // Both null and a zero-length array fail. The null test comes first, so length is never
        // read from null.
        Preconditions.checkArgument(p7SignedData != null && p7SignedData.length != 0, "p7SignedData is invalid");
        // additionalDataJson is not parsed or checked, so null or text that is not JSON is
        // accepted.
        Preconditions.checkArgument(!TextUtils.isEmpty(ocspAddress), "ocspAddress is invalid");
    }

    public byte[] getP7SignedData() {
        return p7SignedData;
    }

    public int getCaCode() {
        return caCode;
    }

    public String getOcspAddress() {
        return ocspAddress;
    }

    public String getAdditionalDataJson() {
        return additionalDataJson;
    }

    @Override
    public String toString() {
        return toJson();
    }

    public static final class Builder implements Message.Builder {
        final byte[] p7SignedData;
        final int caCode;
        final String ocspAddress;
        final String additionalDataJson;

        /**
         * Public, so instances can be built without newBuilder. The certificate argument becomes
         * p7SignedData.
         */
        public Builder(byte[] certificate, int caCode, String ocspAddress, String additionalDataJson) {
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
            // Validating before returning means a builder with empty signed data or an empty
            // address never yields an instance.
            CertificateOnlineVerifyInfo certificateVerifyInfo = new CertificateOnlineVerifyInfo(this);
            certificateVerifyInfo.validate();

            return certificateVerifyInfo;
        }
    }
}
