package com.samsung.android.authfw.pass.sdk.v2.message;

import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * The {@link Message} to represent information which is necessary for
 * a PKCS#7 signing request.
 *
 * Uses the Builder pattern{@link Builder}, but you only create a
 * {@link Builder} via {@link #newBuilder}. To convert it to json string
 * use toJson. You also validate that {@link #CertificateP7SignInfo} is valid by using
 * validate.
 * <pre>{@code
 * CertificateP7SignInfo certificateP7SignInfo = CertificateP7SignInfo.newBuilder(
 *          algorithm, authenticator, certTokenJson, additionalDataJson,
 *          encodedX509Certificate, plainData, largePlainData, detachMode).build();
 * }</pre>
 *
 * @see Builder
 */
public class CertificateP7SignInfo implements Message {

    /**
     * Field names are the JSON keys, because Gson serializes this object by reflection; renaming a
     * field changes the wire format.
     */
    private final String algorithm;
    private final String authenticator;
    private final String certTokenJson;
    private final String additionalDataJson;
    private final byte[] encodedX509Certificate;
    private final byte[] plainData;
    /**
     * A file descriptor has no JSON form of its own, so how it round-trips through toJson and
     * fromJson depends on Gson's reflective handling.
     */
    private final ParcelFileDescriptor largePlainData;
    private final boolean detachedMode;

    /**
     * Copies the builder's references as they are; arrays and the descriptor are shared with the
     * builder, not cloned.
     */
    CertificateP7SignInfo(final Builder builder) {
        algorithm = builder.algorithm;
        authenticator = builder.authenticator;
        certTokenJson = builder.certTokenJson;
        additionalDataJson = builder.additionalDataJson;
        encodedX509Certificate = builder.encodedX509Certificate;
        plainData = builder.plainData;
        largePlainData = builder.largePlainData;
        detachedMode = builder.detachedMode;
    }

    /**
     * Returns a new CertificateP7SignInfo{@link Builder}.
     *
     * @param algorithm  the algorithm to be set.
     * @param authenticator the authenticator to be set.
     * @param certTokenJson the certtoken to be set.
     * @param additionalDataJson the additionalData to be set.
     * @param encodedX509Certificate the encodedX509Certificate to be set.
     * @param plainData the plainData to be set.
     * @param largePlainData the largePlainData to be set.
     * @param detachedMode the detachedMode to be set.
     *
     */
    public static Builder newBuilder(
            final String algorithm,
            final String authenticator,
            final String certTokenJson,
            final String additionalDataJson,
            final byte[] encodedX509Certificate,
            final byte[] plainData,
            final ParcelFileDescriptor largePlainData,
            final boolean detachedMode) {

        // No check happens here; validation runs only when build() is called.
        return new Builder(algorithm, authenticator,
                certTokenJson, additionalDataJson, encodedX509Certificate,
                plainData, largePlainData, detachedMode);
    }

    /**
     * Returns a new CertificateP7SignInfo from the given json string.
     *
     * @param json the json String which represents CertificateP7SignInfo to be set.
     */
    public static CertificateP7SignInfo fromJson(final String json) {
        CertificateP7SignInfo result;

        try {
            // Gson creates the instance without this constructor, so the final fields hold
            // whatever the JSON had, and missing keys stay null or false.
            result = GsonHelper.fromJson(json, CertificateP7SignInfo.class);
        } catch (JsonSyntaxException e) {
            // Each Gson or cast failure becomes IllegalArgumentException, so callers handle one
            // exception type for bad input.
            throw new IllegalArgumentException(e);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException(e);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        } catch (JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        // Validation runs after parsing, so JSON that parses but lacks required keys is still
        // rejected.
        result.validate();
        return result;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    /**
     * Returns algorithm.
     */
    public String getAlgorithm() {
        return algorithm;
    }

    /**
     * Returns authenticator.
     */
    public String getAuthenticator() {
        return authenticator;
    }

    /**
     * Returns certTokenJson.
     */
    public String getCertTokenJson() {
        return certTokenJson;
    }

    /**
     * Returns additionalData.
     */
    public String getAdditionalDataJson() {
        return additionalDataJson;
    }

    /**
     * Returns encoded x509Certificate.
     */
    public byte[] getEncodedX509Certificate() {
        return encodedX509Certificate;
    }

    /**
     * Returns plainData.
     */
    public byte[] getPlainData() {
        return plainData;
    }

    /**
     * Returns largePlainData.
     */
    public ParcelFileDescriptor getLargePlainData() {
        return largePlainData;
    }

    /**
     * Returns DetachedMode.
     */
    public boolean getDetachedMode() {
        return detachedMode;
    }

    @Override
    public void validate() {
        // Only algorithm, certTokenJson and additionalDataJson are required; null and "" both
        // fail. authenticator, the certificate, both data sources and detachedMode are not
        // checked.
        Preconditions.checkArgument(!TextUtils.isEmpty(algorithm), "algorithm is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(certTokenJson), "certTokenJson is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(additionalDataJson), "additionalDataJson is invalid");
    }

    /**
     * Used to construct instances of CertificateP7SignInfo
     * (these instances are {@code CertificateP7SignInfo} objects).
     */
    public static final class Builder implements Message.Builder {

        /**
         * Package-private so the CertificateP7SignInfo constructor can read them directly.
         */
        final String algorithm;
        final String authenticator;
        final String certTokenJson;
        final String additionalDataJson;
        final byte[] encodedX509Certificate;
        final byte[] plainData;
        final ParcelFileDescriptor largePlainData;
        final boolean detachedMode;

        /**
         * Stores the arguments unchecked; a builder can hold invalid values until build().
         */
        public Builder(final String algorithm, final String authenticator,
                final String certTokenJson, final String additionalDataJson, final byte[] encodedX509Certificate,
                final byte[] plainData, final ParcelFileDescriptor largePlainData, final boolean detachedMode) {

            this.algorithm = algorithm;
            this.authenticator = authenticator;
            this.certTokenJson = certTokenJson;
            this.additionalDataJson = additionalDataJson;
            this.encodedX509Certificate = encodedX509Certificate;
            this.plainData = plainData;
            this.largePlainData = largePlainData;
            this.detachedMode = detachedMode;
        }
        /**
         * Returns a CertificateP7SignInfo with the values of this {@code Builder}.
         */
        @Override
        public final CertificateP7SignInfo build() {
            // Validation runs on the built object, so build() either returns a valid instance or
            // throws IllegalArgumentException from Preconditions.
            final CertificateP7SignInfo o = new CertificateP7SignInfo(this);
            o.validate();
            return o;
        }
    }
}
