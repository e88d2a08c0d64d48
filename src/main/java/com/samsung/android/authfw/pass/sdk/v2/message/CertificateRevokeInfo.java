package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * The {@link Message} to represent information which is necessary for
 * a certificate revocation request.
 *
 * Uses the Builder pattern{@link Builder}, but you only create a
 * {@link Builder} via {@link #newBuilder}. To convert it to json string
 * use toJson. You also validate that {@link #CertificateRevokeInfo} is valid by using
 * validate.
 * <pre>{@code
 * CertificateRevokeInfo certificateRevokeInfo = CertificateRevokeInfo.newBuilder(
 *          encodedX509Certificate, revokeReason, caAddress,
 *          magicCode, certificationToken).build();
 * }</pre>
 *
 * @see Builder
 */
public class CertificateRevokeInfo implements Message {
    /**
     * These field names are the JSON keys.
     */
    private final byte[] encodedX509Certificate;
    /**
     * A missing key in the JSON gives 0; the value is never range-checked.
     */
    private final int revokeReason;
    private final String caAddress;
    private final byte[] magicCode;
    private final String certificationToken;

    /**
     * Arrays are shared with the builder, not cloned.
     */
    CertificateRevokeInfo(final Builder builder) {
        encodedX509Certificate = builder.encodedX509Certificate;
        revokeReason = builder.revokeReason;
        caAddress = builder.caAddress;
        magicCode = builder.magicCode;
        certificationToken = builder.certificationToken;
    }

    /**
     * Returns a new CertificateRevokeInfo{@link Builder}.
     *
     * @param encodedX509Certificate  the encodedX509Certificate to be set.
     * @param revokeReason the revokeReason to be set.
     * @param caAddress the caAddress to be set.
     * @param magicCode the magicCode to be set.
     * @param certificationToken the certificationToken to be set.
     *
     */
    public static Builder newBuilder(
            final byte[] encodedX509Certificate,
            final int revokeReason,
            final String caAddress,
            final byte[] magicCode,
            final String certificationToken) {

        // Validation is deferred to build().
        return new Builder
                (encodedX509Certificate, revokeReason, caAddress,
                        magicCode, certificationToken);
    }

    /**
     * Returns a new CertificateRevokeInfo from the given json string.
     *
     * @param json the json String which represents CertificateRevokeInfo to be set.
     */
    public static CertificateRevokeInfo fromJson(final String json) {
        CertificateRevokeInfo result;

        try {
            // Fields are filled without the constructor, so validate() below is the only check.
            result = GsonHelper.fromJson(json, CertificateRevokeInfo.class);
        } catch (JsonSyntaxException e) {
            // Every parse failure is reported as IllegalArgumentException.
            throw new IllegalArgumentException(e);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException(e);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        } catch (JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        // Rejects parsed JSON that is missing the required fields.
        result.validate();
        return result;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // Only null is rejected; an empty certificate array passes, unlike
        // CertificateP7VerifyInfo's check on p7SignedData.
        Preconditions.checkArgument(encodedX509Certificate != null, "encodedX509Certificate is invalid");
        // null and "" both fail; magicCode and revokeReason are not checked.
        Preconditions.checkArgument(!TextUtils.isEmpty(caAddress), "caAddress is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(certificationToken), "certificationToken is invalid");
    }

    /**
     * Returns encodedX509Certificate.
     */
    public byte[] getEncodedX509Certificate() {
        return encodedX509Certificate;
    }

    /**
     * Returns revokeReason.
     */
    public int getRevokeReason() {
        return revokeReason;
    }

    /**
     * Returns caAddress.
     */
    public String getCaAddress() {
        return caAddress;
    }

    /**
     * Returns magicCode.
     */
    public byte[] getMagicCode() {
        return magicCode;
    }

    /**
     * Returns certificationToken.
     */
    public String getCertificationToken() {
        return certificationToken;
    }

    /**
     * Intend to be used for String representation of CertificateRevokeInfo.
     *
     * The string representation will be JSON string.
     *
     * @return String representation of CertificateRevokeInfo.
     */
    @Override
    public String toString() {
        // The JSON form includes every field.
        return toJson();
    }

    /**
     * Used to construct instances of CertificateRevokeInfo
     * (these instances are {@code CertificateRevokeInfo} objects).
     */
    public static final class Builder implements Message.Builder {
        final byte[] encodedX509Certificate;
        final int revokeReason;
        final String caAddress;
        final byte[] magicCode;
        final String certificationToken;

        public Builder(final byte[] encodedX509Certificate, final int revokeReason,
                final String caAddress, final byte[] magicCode, final String certificationToken) {
            // Values are stored unchecked.
            this.encodedX509Certificate = encodedX509Certificate;
            this.revokeReason = revokeReason;
            this.caAddress = caAddress;
            this.magicCode = magicCode;
            this.certificationToken = certificationToken;
        }
        /**
         * Returns a CertificateRevokeInfo with the values of this {@code Builder}.
         */
        @Override
        public final CertificateRevokeInfo build() {
            // Throws IllegalArgumentException when a required field is missing.
            final CertificateRevokeInfo o = new CertificateRevokeInfo(this);
            o.validate();
            return o;
        }
    }
}
