package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

import java.util.ArrayList;

/**
 * The {@link Message} to represent information which is necessary for
 * a certificate management request.
 *
 * Uses the Builder pattern{@link Builder}, but you only create a
 * {@link Builder} via {@link #newBuilder}. To convert it to json string
 * use toJson. You also validate that {@link #CertificateRequest} is valid by using
 * validate.
 * <pre>{@code
 * CertificateRequest certificateRequest = CertificateRequest.newBuilder(
 *          certificateCode, certificateInfo).build();
 * }</pre>
 *
 * @see Builder
 */
public class CertificateRequest implements Message {
    /**
     * The set of accepted operation codes, shared with CertificateResponse.validate(). A code
     * added to CertificateOperation is rejected until it is also listed here.
     */
    static ArrayList<String> OPERATION_LIST = new ArrayList<>();
    static {
        OPERATION_LIST.add(CertificateOperation.CERTIFICATE_ISSUE);
        OPERATION_LIST.add(CertificateOperation.CERTIFICATE_RE_ISSUE);
        OPERATION_LIST.add(CertificateOperation.CERTIFICATE_REVOKE);
        OPERATION_LIST.add(CertificateOperation.CERTIFICATE_UPDATE);
        OPERATION_LIST.add(CertificateOperation.CERTIFICATE_ONLINE_VERIFY);
    }

    /**
     * certificateCode must be one of the OPERATION_LIST strings; matching is exact and
     * case-sensitive.
     */
    private final String certificateCode;
    private final String certificateInfo;

    CertificateRequest(final Builder builder) {
        certificateCode = builder.certificateCode;
        certificateInfo = builder.certificateInfo;
    }

    /**
     * Returns a new CertificateRequest{@link Builder}.
     *
     * @param certificateCode  the {@link CertificateOperation}
     *        to be set.
     * @param certificateInfo the certificateInfo to be set.
     *
     * @see CertificateOperation
     */
    public static Builder newBuilder(
            final String certificateCode,
            final String certificateInfo) {
        // The code is not checked until build().
        return new Builder(certificateCode, certificateInfo);
    }

    /**
     * Returns a new CertificateRequest from the given json string.
     *
     * @param json the json String which represents CertificateRequest to be set.
     */
    public static CertificateRequest fromJson(final String json) {
        CertificateRequest result;

        try {
            // Gson fills the fields directly, skipping the builder.
            result = GsonHelper.fromJson(json, CertificateRequest.class);
        } catch (JsonSyntaxException e) {
            // Bad input of any of these kinds reaches callers as IllegalArgumentException.
            throw new IllegalArgumentException(e);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException(e);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        } catch (JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        // Ensures a parsed request carries a known operation code.
        result.validate();
        return result;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // contains() uses equals, so null or any unlisted string fails; for example,
        // "CERTIFICATE_ISSUE" fails where "certificate_issue" passes.
        Preconditions.checkArgument(OPERATION_LIST.contains(certificateCode), "certificationCode is invalid");
        // certificateInfo must be non-empty; null and "" both fail.
        Preconditions.checkArgument(!TextUtils.isEmpty(certificateInfo), "certificateInfo is invalid");
    }

    /**
     * Returns certificateCode.
     */
    public String getCertificateCode() {
        return certificateCode;
    }

    /**
     * Returns certificateInfo.
     */
    public String getCertificateInfo() {
        return certificateInfo;
    }

    /**
     * Intend to be used for String representation of CertificateRequest.
     *
     * The string representation will be JSON string.
     *
     * @return String representation of CertificateRequest.
     */
    @Override
    public String toString() {
        // Returns the full JSON, so every field appears in the string.
        return toJson();
    }

    /**
     * Certificate operation codes accepted by {@link CertificateRequest}.
     */
    public @interface CertificateOperation {
        /**
         * These string values appear in the JSON and are matched exactly by OPERATION_LIST.
         */
        String CERTIFICATE_ISSUE = "certificate_issue";
        String CERTIFICATE_RE_ISSUE = "certificate_re_issue";
        String CERTIFICATE_REVOKE = "certificate_revoke";
        String CERTIFICATE_UPDATE = "certificate_update";
        String CERTIFICATE_ONLINE_VERIFY = "certificate_online_verify";
    }

    /**
     * Used to construct instances of CertificateRequest
     * (these instances are {@code CertificateRequest} objects).
     */
    public static final class Builder implements Message.Builder {

        final String certificateCode;
        final String certificateInfo;

        /**
         * The annotation marks the allowed operation constants; the value is enforced only in
         * validate().
         */
        Builder(@CertificateOperation final String certificateCode,
                final String certificateInfo) {
            this.certificateCode = certificateCode;
            this.certificateInfo = certificateInfo;
        }
        /**
         * Returns a CertificateRequest with the values of this {@code Builder}.
         */
        @Override
        public final CertificateRequest build() {
            // Throws IllegalArgumentException for an unknown code or empty info.
            final CertificateRequest o = new CertificateRequest(this);
            o.validate();
            return o;
        }
    }
}
