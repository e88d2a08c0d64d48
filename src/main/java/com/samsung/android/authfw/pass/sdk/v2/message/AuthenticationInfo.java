/*
 * Carries a user id, event id, business code and verification type as an immutable message,
 * created either through Builder or from JSON and written back with toJson. Both ways in end in
 * validate. So an instance returned by build or fromJson has non-empty strings and a
 * verificationType that UserVerification.contains accepts; otherwise an IllegalArgumentException
 * is thrown.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

public class AuthenticationInfo implements Message {
    private final String svcUserId;
    private final String svcEventId;
    private final String svcBizCode;
    private final int verificationType;

    AuthenticationInfo(Builder builder) {
        this.svcUserId = builder.svcUserId;
        this.svcEventId = builder.svcEventId;
        this.svcBizCode = builder.svcBizCode;
        this.verificationType = builder.verificationType;
    }

    public static Builder newBuilder(String svcUserId, String svcEventId, String svcBizCode, int verificationType) {
        return new Builder(svcUserId, svcEventId, svcBizCode, verificationType);
    }

    /**
     * Parse failures of the caught kinds are rethrown as IllegalArgumentException, the same type
     * validate raises, so malformed JSON and bad values surface the same way.
     */
    public static AuthenticationInfo fromJson(String authenticationInfoJson) {
        AuthenticationInfo authInfo;

        try {
            authInfo = GsonHelper.fromJson(authenticationInfoJson, AuthenticationInfo.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        // The parsed object does not pass through Builder.build, so validate must be called here
        // to enforce the same field rules.
        authInfo.validate();

        return authInfo;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // TextUtils.isEmpty is true for null and for a zero-length string, so both are rejected.
        // The value is shown in brackets: an empty id gives "SvcUserId is invalid []" and null
        // gives "[null]".
        Preconditions.checkArgument(!TextUtils.isEmpty(svcUserId), "SvcUserId is invalid [" + svcUserId + "]");
        Preconditions.checkArgument(!TextUtils.isEmpty(svcEventId), "SvcEventId is invalid [" + svcEventId + "]");
        Preconditions.checkArgument(!TextUtils.isEmpty(svcBizCode), "SvcBizCode is invalid [" + svcBizCode + "]");
        Preconditions.checkArgument(UserVerification.contains(verificationType), "Invalid verificationType [" + verificationType  + "]");
    }

    public String getSvcUserId() {
        return svcUserId;
    }

    public String getSvcEventId() {
        return svcEventId;
    }

    public String getSvcBizCode() {
        return svcBizCode;
    }

    public int getVerificationType() {
        return verificationType;
    }

    /**
     * Holds all four values fixed at construction, with no setters. build copies them into a new
     * AuthenticationInfo and validates it, so an invalid set of values never yields an instance.
     */
    public static final class Builder implements Message.Builder {
        final String svcUserId;
        final String svcEventId;
        final String svcBizCode;
        final int verificationType;

        Builder(String svcUserId, String svcEventId, String svcBizCode, int verificationType) {
            this.svcUserId = svcUserId;
            this.svcEventId = svcEventId;
            this.svcBizCode = svcBizCode;
            this.verificationType = verificationType;
        }

        /**
         * Build {@link AuthenticationInfo}
         *
         * @return {@link AuthenticationInfo}
         */
        @Override
        public final AuthenticationInfo build() {
            AuthenticationInfo authenticationInfo = new AuthenticationInfo(this);
            authenticationInfo.validate();

            return authenticationInfo;
        }
    }
}
