/*
 * Holds an authentication token plus an optional device root key certificate, account key
 * certificate, bind assertion and certification token, and can be converted to and from JSON. The
 * token comes in through newBuilder and the optional strings through the builder's setters; build
 * or fromJson then calls validate. Only the token is required, and the four optional values may
 * stay null.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

public class AuthenticationResult implements Message {
    private final String authToken;
    private final String deviceRootKeyCert;
    private final String accountKeyCert;
    private final String bindAssertion;
    private final String certificationToken;

    AuthenticationResult(AuthenticationResult$Builder builder) {
        this.authToken = builder.authToken;
        this.deviceRootKeyCert = builder.deviceRootKeyCert;
        this.accountKeyCert = builder.accountKeyCert;
        this.bindAssertion = builder.bindAssertion;
        this.certificationToken = builder.certificationToken;
    }

    public static AuthenticationResult$Builder newBuilder(String authToken) {
        return new AuthenticationResult$Builder(authToken);
    }

    public static AuthenticationResult fromJson(String authenticationResultJson) {
        AuthenticationResult authResult;

        try {
            authResult = GsonHelper.fromJson(authenticationResultJson, AuthenticationResult.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            // Parser failures are turned into IllegalArgumentException, the same type that
            // validate throws, so callers handle one exception.
            throw new IllegalArgumentException(e);
        }

        authResult.validate();

        return authResult;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // A null or empty authToken fails; for example, newBuilder("").build() throws before any
        // instance exists.
        Preconditions.checkArgument(!TextUtils.isEmpty(authToken), "authToken is invalid");
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getDeviceRootKeyCert() {
        return deviceRootKeyCert;
    }

    public String getAccountKeyCert() {
        return accountKeyCert;
    }

    public String getBindAssertion() {
        return bindAssertion;
    }

    public String getCertificationToken() {
        return certificationToken;
    }
}
