package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * The {@link Message} to represent information which is necessary for
 * a certificate update request.
 *
 * Uses the Builder pattern{@link Builder}, but you only create a
 * {@link Builder} via {@link #newBuilder}. To convert it to json string
 * use toJson. You also validate that {@link #CertificateUpdateInfo} is valid by using
 * validate.
 * <pre>{@code
 * CertificateUpdateInfo certificateUpdateInfo = CertificateUpdateInfo.newBuilder(
 *          algorithm, encodedX509Certificate, caAddress,
 *          magicCode, certificationToken).build();
 * }</pre>
 *
 * @see Builder
 */
public class CertificateUpdateInfo implements Message {
    /**
     * These field names are the JSON keys.
     */
    private final String algorithm;
    private final byte[] encodedX509Certificate;
    private final String caAddress;
    private final byte[] magicCode;
    private final String certificationToken;

    /**
     * Arrays are shared with the builder, not cloned.
     */
    CertificateUpdateInfo(final Builder builder) {
        algorithm = builder.algorithm;
        encodedX509Certificate = builder.encodedX509Certificate;
        caAddress = builder.caAddress;
        magicCode = builder.magicCode;
        certificationToken = builder.certificationToken;
    }

    /**
     * Returns a new CertificateUpdateInfo{@link Builder}.
     *
     * @param algorithm  the algorithm to be set.
     * @param encodedX509Certificate the encodedX509Certificate to be set.
     * @param caAddress the caAddress to be set.
     * @param magicCode the magicCode to be set.
     * @param certificationToken the certificationToken to be set.
     *
     */
    public static Builder newBuilder(
            final String algorithm,
            final byte[] encodedX509Certificate,
            final String caAddress,
            final byte[] magicCode,
            final String certificationToken) {

        // Validation is deferred to build().
        return new Builder(algorithm, encodedX509Certificate, caAddress,
                magicCode, certificationToken);
    }

    /**
     * Returns a new CertificateUpdateInfo from the given json string.
     *
     * @param json the json String which represents CertificateUpdateInfo to be set.
     *
     */
    public static CertificateUpdateInfo fromJson(final String json) {
        CertificateUpdateInfo result;

        try {
            // Gson skips the builder, so validation follows.
            result = GsonHelper.fromJson(json, CertificateUpdateInfo.class);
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

        // Rejects parsed JSON that is missing required fields.
        result.validate();
        return result;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // algorithm, caAddress and certificationToken must be non-empty, and the certificate must
        // be non-null, though an empty array passes. magicCode may be null.
        Preconditions.checkArgument(!TextUtils.isEmpty(algorithm), "algorithm is invalid");
        Preconditions.checkArgument(encodedX509Certificate != null, "encodedX509Certificate is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(caAddress), "caAddress is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(certificationToken), "certificationToken is invalid");
    }
    /**
     * Returns algorithm.
     */
    public String getAlgorithm() {
        return algorithm;
    }

    /**
     * Returns encodedX509Certificate.
     */
    public byte[] getEncodedX509Certificate() {
        return encodedX509Certificate;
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
     * Intend to be used for String representation of CertificateUpdateInfo.
     *
     * The string representation will be JSON string.
     *
     * @return String representation of CertificateUpdateInfo.
     */
    @Override
    public String toString() {
        // The JSON form includes every field.
        return toJson();
    }

    /**
     * Used to construct instances of CertificateUpdateInfo
     * (these instances are {@code CertificateUpdateInfo} objects).
     */
    public static final class Builder implements Message.Builder {
        final String algorithm;
        final byte[] encodedX509Certificate;
        final String caAddress;
        final byte[] magicCode;
        final String certificationToken;

        public Builder(final String algorithm, final byte[] encodedX509Certificate,
                final String caAddress, final byte[] magicCode, final String certificationToken) {
            // Values are stored unchecked.
            this.algorithm = algorithm;
            this.encodedX509Certificate = encodedX509Certificate;
            this.caAddress = caAddress;
            this.magicCode = magicCode;
            this.certificationToken = certificationToken;
        }
        /**
         * Returns a CertificateUpdateInfo with the values of this {@code Builder}.
         */
        @Override
        public final CertificateUpdateInfo build() {
            // Throws IllegalArgumentException when a required field is missing.
            final CertificateUpdateInfo o = new CertificateUpdateInfo(this);
            o.validate();
            return o;
        }
    }
}
