package com.samsung.android.authfw.pass.sdk.v2.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * The {@link Message} to represent information which is delivered
 * in response to a certificate operation request.
 *
 * Built with {@link Builder}. To convert it to json string use toJson.
 *
 * @see Builder
 */
public class CertificateResponse implements Message {
    /**
     * The JSON keys are these field names.
     */
    private final String certificateCode;
    /**
     * A missing errorCode key in the JSON parses as 0.
     */
    private final int errorCode;
    private final String additionalResult;

    CertificateResponse(final Builder builder) {
        certificateCode = builder.certificateCode;
        errorCode = builder.errorCode;
        additionalResult = builder.additionalResult;
    }

    /**
     * Returns a new CertificateResponse from the given json string.
     *
     * @param json the json String which represents CertificateResponse to be set.
     *
     */
    public static CertificateResponse fromJson(final String json) {
        CertificateResponse result;

        try {
            // Gson bypasses the builder, so the fields come straight from the JSON.
            result = GsonHelper.fromJson(json, CertificateResponse.class);
        } catch (JsonSyntaxException e) {
            // All parse failures become IllegalArgumentException.
            throw new IllegalArgumentException(e);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException(e);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        } catch (JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        // Parsed responses must carry a known operation code.
        result.validate();
        return result;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // Only certificateCode is checked; errorCode and additionalResult accept any value,
        // including null.
        Preconditions.checkArgument(CertificateRequest.OPERATION_LIST.contains(certificateCode),
                "certificationCode is invalid");
    }

    /**
     * Returns certificateCode.
     */
    public String getCertificateCode() {
        return certificateCode;
    }

    /**
     * Returns errorCode.
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Returns additionalResult.
     */
    public String getAdditionalResult() {
        return additionalResult;
    }

    /**
     * Intend to be used for String representation of CertificateResponse.
     *
     * The string representation will be JSON string.
     *
     * @return String representation of CertificateResponse.
     */
    @Override
    public String toString() {
        return toJson();
    }

    /**
     * Used to construct instances of CertificateResponse
     * (these instances are {@code CertificateResponse} objects).
     */
    public static final class Builder implements Message.Builder {
        final String certificateCode;
        final int errorCode;
        /**
         * Optional; stays null unless setAdditionalResult is called.
         */
        String additionalResult = null;

        /**
         * The code is enforced only by validate() during build().
         */
        private Builder(@CertificateRequest.CertificateOperation final String certificateCode,
                final int errorCode) {
            this.certificateCode = certificateCode;
            this.errorCode = errorCode;

        }
        /**
         * Returns a CertificateResponse with the values of this {@code Builder}.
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
        public final Builder setAdditionalResult(final String additionalResult) {
            // Returns this so calls can be chained before build().
            this.additionalResult = additionalResult;
            return this;
        }
    }
}
