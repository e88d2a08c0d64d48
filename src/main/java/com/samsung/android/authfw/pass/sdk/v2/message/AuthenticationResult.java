/*
 * Holds the tokens and certificates produced by an authentication: a required auth token plus four
 * optional values (a device root key certificate, an account key certificate, a bind assertion and
 * a certification token). Builder takes the token up front and the optional values through chained
 * setters. build snapshots them into an immutable instance before validating. fromJson produces
 * the same shape from JSON and validates it too. Only authToken is checked, so the optional fields
 * may be null or empty in any returned object.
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

    AuthenticationResult(Builder builder) {
        this.authToken = builder.authToken;
        this.deviceRootKeyCert = builder.deviceRootKeyCert;
        this.accountKeyCert = builder.accountKeyCert;
        this.bindAssertion = builder.bindAssertion;
        this.certificationToken = builder.certificationToken;
    }

    public static Builder newBuilder(String authToken) {
        return new Builder(authToken);
    }

    /**
     * Caught parse exceptions become IllegalArgumentException. Parsed objects go through validate
     * here because they bypass build.
     */
    public static AuthenticationResult fromJson(String authenticationResultJson) {
        AuthenticationResult authResult;

        try {
            authResult = GsonHelper.fromJson(authenticationResultJson, AuthenticationResult.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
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
        // TextUtils.isEmpty treats null and "" alike, so a missing or empty token fails here.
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

    /**
     * The optional fields are non-final so setters can fill them in any order before build. Each
     * build copies the values present at that moment, so later setter calls do not change an
     * instance already built, and the same builder can yield further instances.
     */
    public static final class Builder implements Message.Builder {
        final String authToken;
        String deviceRootKeyCert;
        String accountKeyCert;
        String bindAssertion;
        String certificationToken;

        Builder(String authToken) {
            this.authToken = authToken;
        }

        /**
         * Set deviceRootKeyCert into the {@link AuthenticationResult#deviceRootKeyCert}
         *
         * @param deviceRootKeyCert device root key certificate
         * @return {@link Builder}
         */
        public final Builder setDeviceRootKeyCert(String deviceRootKeyCert) {
            // No setter checks its argument, and passing null clears a value set earlier. Each
            // setter returns this so calls chain, e.g.
            // newBuilder(token).setBindAssertion(a).build().
            this.deviceRootKeyCert = deviceRootKeyCert;
            return this;
        }

        /**
         * Set accountKeyCert into the {@link AuthenticationResult#accountKeyCert}
         *
         * @param accountKeyCert account key certificate
         * @return {@link Builder}
         */
        public final Builder setAccountKeyCert(String accountKeyCert) {
            this.accountKeyCert = accountKeyCert;
            return this;
        }

        /**
         * Set bindAssertion into the {@link AuthenticationResult#bindAssertion}
         *
         * @param bindAssertion bind assertion
         * @return {@link Builder}
         */
        public final Builder setBindAssertion(String bindAssertion) {
            this.bindAssertion = bindAssertion;
            return this;
        }

        /**
         * Set certificationToken into the {@link AuthenticationResult#certificationToken}
         *
         * @param certificationToken certification token
         * @return {@link Builder}
         */
        public final Builder setCertificationToken(String certificationToken) {
            this.certificationToken = certificationToken;
            return this;
        }

        /**
         * Build {@link AuthenticationResult}
         *
         * @return {@link AuthenticationResult}
         */
        @Override
        public final AuthenticationResult build() {
            // The constructor reads the builder's current fields, then validate rejects an empty
            // authToken before the instance is returned.
            AuthenticationResult authenticationResult = new AuthenticationResult(this);
            authenticationResult.validate();

            return authenticationResult;
        }
    }
}
