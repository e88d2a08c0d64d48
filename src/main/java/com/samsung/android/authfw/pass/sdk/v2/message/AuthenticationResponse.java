/*
 * Carries the outcome of an authentication operation: the operation code and type it answers, an
 * integer error code and a result string. Instances come from Builder.build or fromJson, and both
 * call validate. validate checks only the code and type, against the lists defined in
 * AuthenticationRequest.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import com.google.common.base.Preconditions;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

public class AuthenticationResponse implements Message {
    private final String authenticationCode;
    private final String type;
    /**
     * errorCode and authenticationResult are never checked. Any int, including zero or a negative
     * value, and a null or empty result are accepted.
     */
    private final int errorCode;
    private final String authenticationResult;

    AuthenticationResponse(Builder builder) {
        this.authenticationCode = builder.authenticationCode;
        this.type = builder.type;
        this.errorCode = builder.errorCode;
        this.authenticationResult = builder.authenticationResult;
    }

    public static Builder newBuilder(String authenticationCode, String type, int errorCode, String authenticationResult) {
        return new Builder(authenticationCode, type, errorCode, authenticationResult);
    }

    /**
     * Malformed JSON of the caught kinds is rethrown as IllegalArgumentException before validation
     * runs.
     */
    public static AuthenticationResponse fromJson(String authenticationResultJson) {
        AuthenticationResponse authResponse;

        try {
            authResponse = GsonHelper.fromJson(authenticationResultJson, AuthenticationResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        authResponse.validate();

        return authResponse;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // Reading AuthenticationRequest's static lists initialises that class first, so the lists
        // are filled before contains runs. Unlike the request's messages, these do not include the
        // rejected value.
        Preconditions.checkArgument(AuthenticationRequest.OPERATION_LIST.contains(authenticationCode), "authenticationCode is invalid");
        Preconditions.checkArgument(AuthenticationRequest.TYPE_LIST.contains(type), "type is invalid");
    }

    public String getAuthenticationCode() {
        return authenticationCode;
    }
    public String getType() {
        return type;
    }
    public int getErrorCode() {
        return errorCode;
    }
    public String getAuthenticationResult() {
        return authenticationResult;
    }

    public static final class Builder implements Message.Builder {
        final String authenticationCode;
        final String type;
        final int errorCode;
        final String authenticationResult;

        Builder(String authenticationCode, String type, int errorCode, String authenticationResult) {
            this.authenticationCode = authenticationCode;
            this.type = type;
            this.errorCode = errorCode;
            this.authenticationResult = authenticationResult;
        }

        /**
         * Build {@link AuthenticationResponse}
         *
         * @return {@link AuthenticationResponse}
         */
        @Override
        public final AuthenticationResponse build() {
            // Validating here means an instance whose code or type falls outside the request lists
            // is never returned.
            AuthenticationResponse authenticationResponse = new AuthenticationResponse(this);
            authenticationResponse.validate();

            return authenticationResponse;
        }
    }
}
