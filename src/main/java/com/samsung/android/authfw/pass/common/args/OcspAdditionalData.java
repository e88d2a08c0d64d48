/*
 * Holds six optional string values as an immutable argument object that is assembled through a
 * mutable Builder and moved across as JSON. A caller gets a Builder from newBuilder, sets any
 * subset of fields, and build copies them into the final fields, while fromJson takes the reverse
 * path from text. Both routes end in validate, which accepts every combination of values here,
 * including all nulls, so no field is ever required.
 */
package com.samsung.android.authfw.pass.common.args;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

public final class OcspAdditionalData implements Arguments {

    private final String bankCode;
    private final String bankId;
    private final String commandCode;
    private final String appId;
    private final String authenticator;
    private final String authToken;

    /**
     * Copies each builder field once, so later setter calls on the same builder do not affect an
     * object already built.
     */
    OcspAdditionalData(final Builder builder) {
        bankCode = builder.bankCode;
        bankId = builder.bankId;
        commandCode = builder.commandCode;
        appId = builder.appId;
        authenticator = builder.authenticator;
        authToken = builder.authToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public final String toJson() {
        return JsonHelper.getGson().toJson(this);
    }

    /**
     * Four kinds of parsing failure, including a null pointer or class cast raised inside the
     * helper, are wrapped as IllegalArgumentException with the original as cause, so callers need
     * to catch only that one type.
     */
    public static OcspAdditionalData fromJson(final String jsonString) {
        final OcspAdditionalData args;

        try {
            args = JsonHelper.fromJson(jsonString, OcspAdditionalData.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        args.validate();
        return args;
    }

    @Override
    public final void validate() {
    }

    public final String getBankCode() {
        return bankCode;
    }

    public final String getBankId() {
        return bankId;
    }

    public final String getCommandCode() {
        return commandCode;
    }

    public final String getAppId() {
        return appId;
    }

    public final String getAuthenticator() {
        return authenticator;
    }

    public final String getAuthToken() {
        return authToken;
    }

    /**
     * Returns the same JSON text as toJson.
     */
    @Override
    public final String toString() {
        return toJson();
    }

    public static final class Builder implements Arguments.Builder {
        String appId;
        String authToken;
        String authenticator;
        String bankCode;
        String bankId;
        String commandCode;

        /**
         * Package-private, so code outside this package starts from newBuilder.
         */
        Builder() {
        }

        public Builder setBankCode(String bankCode) {
            this.bankCode = bankCode;
            return this;
        }

        public Builder setBankId(String bankId) {
            this.bankId = bankId;
            return this;
        }

        public Builder setCommandCode(String commandCode) {
            this.commandCode = commandCode;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAuthenticator(String authenticator) {
            this.authenticator = authenticator;
            return this;
        }

        public Builder setAuthToken(String authToken) {
            this.authToken = authToken;
            return this;
        }

        @Override
        public OcspAdditionalData build() {
            OcspAdditionalData ocspAdditionalData = new OcspAdditionalData(this);
            ocspAdditionalData.validate();
            return ocspAdditionalData;
        }
    }
}
