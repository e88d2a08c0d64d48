package com.samsung.android.authfw.pass.sdk.v2.message;

import android.os.ParcelFileDescriptor;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * The {@link Message} to represent information which is necessary for
 * a PKCS#7 verification request.
 *
 * Uses the Builder pattern{@link Builder}, but you only create a
 * {@link Builder} via {@link #newBuilder}. To convert it to json string
 * use toJson. You also validate that {@link #CertificateP7VerifyInfo} is valid by using
 * validate.
 * <pre>{@code
 * CertificateP7VerifyInfo certificateP7VerifyInfo = CertificateP7VerifyInfo.newBuilder(
 *          p7SignedData, resultHash, largePlainData).build();
 * }</pre>
 *
 * @see Builder
 */
public class CertificateP7VerifyInfo implements Message {

    /**
     * These field names are also the JSON keys used by toJson and fromJson.
     */
    private final byte[] p7SignedData;
    private final byte[] resultHash;
    private final ParcelFileDescriptor largePlainData;

    /**
     * References are shared with the builder, not copied.
     */
    CertificateP7VerifyInfo(final Builder builder) {
        p7SignedData = builder.p7SignedData;
        resultHash = builder.resultHash;
        largePlainData = builder.largePlainData;
    }

    /**
     * Returns a new CertificateP7VerifyInfo{@link Builder}.
     *
     * @param p7SignedData  the P7SignedData to be set.
     * @param resultHash the hash to be set.
     * @param largePlainData the largePlainData to be set.
     *
     */
    public static Builder newBuilder(
            final byte[] p7SignedData,
            final byte[] resultHash,
            final ParcelFileDescriptor largePlainData) {

        // Arguments are checked only when build() runs.
        return new Builder(p7SignedData, resultHash, largePlainData);
    }

    /**
     * Returns a new CertificateP7VerifyInfo from the given json string.
     *
     * @param json the json String which represents CertificateP7VerifyInfo to be set.
     *
     */
    public static CertificateP7VerifyInfo fromJson(final String json) {
        CertificateP7VerifyInfo result;

        try {
            // Gson bypasses the builder, so validate() below is the only check on parsed data.
            result = GsonHelper.fromJson(json, CertificateP7VerifyInfo.class);
        } catch (JsonSyntaxException e) {
            // Parse, null and cast failures are all reported as IllegalArgumentException.
            throw new IllegalArgumentException(e);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException(e);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        } catch (JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        // Rejects JSON that parses but has no usable p7SignedData.
        result.validate();
        return result;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    /**
     * Returns p7SignedData.
     */
    public byte[] getP7SignedData() {
        return p7SignedData;
    }

    /**
     * Returns resultHash.
     */
    public byte[] getResultHash() {
        return resultHash;
    }

    /**
     * Returns largePlainData.
     */
    public ParcelFileDescriptor getLargePlainData() {
        return largePlainData;
    }

    @Override
    public void validate() {
        // Only p7SignedData is required, and it must be non-null and non-empty; resultHash and
        // largePlainData may be null.
        Preconditions.checkArgument(p7SignedData != null && p7SignedData.length != 0, "p7SignedData is invalid");

    }

    /**
     * Used to construct instances of CertificateP7VerifyInfo
     * (these instances are {@code CertificateP7VerifyInfo} objects).
     */
    public static final class Builder implements Message.Builder {

        final byte[] p7SignedData;
        final byte[] resultHash;
        final ParcelFileDescriptor largePlainData;

        public Builder(final byte[] p7SignedData, final byte[] resultHash,
                final ParcelFileDescriptor largePlainData) {
            // Values are kept unchecked until build().
            this.p7SignedData = p7SignedData;
            this.resultHash = resultHash;
            this.largePlainData = largePlainData;
        }
        /**
         * Returns a CertificateP7VerifyInfo with the values of this {@code Builder}.
         */
        @Override
        public final CertificateP7VerifyInfo build() {
            // build() throws instead of returning an instance without p7SignedData.
            final CertificateP7VerifyInfo o = new CertificateP7VerifyInfo(this);
            o.validate();
            return o;
        }
    }
}
