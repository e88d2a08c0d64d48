package com.samsung.android.authfw.pass.common.args;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

/**
 * An AuthenticateResult holds the result information of an authentication.
 * You should use {@link Builder} to
 * build a new AuthenticateResult.
**/
public class AuthenticateResult implements Arguments {

    private String additionalData = null;
    private final String svcUserId;
    private final String svcEventId;
    private final String svcAuthType;
    private final String svcAuthToken;
    private final String accountKeyCert;
    private final String deviceRootKeyCert;
    private final String bindAssertion;

    AuthenticateResult(Builder builder) {
        this.svcUserId = builder.svcUserId;
        this.svcEventId = builder.svcEventId;
        this.svcAuthType = builder.svcAuthType;
        this.svcAuthToken = builder.svcAuthToken;
        this.accountKeyCert = builder.accountKeyCert;
        this.deviceRootKeyCert = builder.deviceRootKeyCert;
        this.bindAssertion = builder.bindAssertion;
    }

    /**
     * A new {@link Builder} of AuthenticateResult.
     *
     * @param userId       the service user id in string.
     * @param authToken    the service authentication token in string.
     * @param authType     the authenticator type in string.
     * @return the {@link Builder}
    **/
    public static Builder newBuilder(String userId,
                                     String authToken,
                                     String authType) {
        return new Builder(userId, authToken, authType);
    }

    /**
     * Convert this AuthenticateResult object to json string.
     *
     * @return the converted json string
    **/
    @Override
    public String toJson() {
        return JsonHelper.getGson().toJson(this);
    }

    /**
     * Verify this AuthenticateResult object.
    **/
    @Override
    public void validate() {
        if (svcUserId == null) {
            throw new IllegalArgumentException("svcUserId is null");
        }

        if (svcAuthType == null) {
            throw new IllegalArgumentException("svcAuthType is null");
        }

        if (svcAuthToken == null) {
            throw new IllegalArgumentException("svcAuthToken is null");
        }
    }

    /**
     * Get the service user id.
     *
     * @return the service user id
    **/
    public String getSvcUserId() {
        return svcUserId;
    }

    /**
     * Get the service authentication event id.
     *
     * @return the service authentication event id
    **/
    public String getSvcEventId() {
        return svcEventId;
    }

    /**
     * Get the authenticator type.
     *
     * @return the authenticator type
     * @see com.samsung.android.authfw.pass.common.AuthenticatorType
    **/
    public String getSvcAuthType() {
        return svcAuthType;
    }

    /**
     * Get the service authentication token.
     *
     * @return the service authentication token
    **/
    public String getSvcAuthToken() {
        return svcAuthToken;
    }

    /**
     * Get the account key certificate.
     *
     * @return the account key certificate
    **/
    public String getAccountKeyCert() {
        return accountKeyCert;
    }

    /**
     * Get the device root key certificate.
     *
     * @return the device root key certificate
    **/
    public String getDeviceRootKeyCert() {
        return deviceRootKeyCert;
    }

    /**
     * Get the bind assertion.
     *
     * @return the bind assertion
    **/
    public String getBindAssertion() {
        return bindAssertion;
    }

    /**
     * Get the additional data in string.
     *
     * @return the additional data in string
    **/
    public String getAdditionalData() {
        return additionalData;
    }

    public void setAdditionalData(String additionalData) {
        this.additionalData = additionalData;
    }

    /**
     * Return this AuthenticateResult object to String.
     *
     * @return the String object of this fields
    **/
    @Override
    public String toString() {
        return "AuthenticateResult{" +
                "svcUserId = " + svcUserId +
                ", svcEventId = " + svcEventId +
                ", svcAuthType = " + svcAuthType +
                ", svcAuthToken = " + svcAuthToken +
                ", accountKeyCert = " + accountKeyCert +
                ", deviceRootKeyCert = " + deviceRootKeyCert +
                ", bindAssertion = " + bindAssertion +
                ", additionalData = " + additionalData +
                '}';
    }

    /**
     * Convert the given string to an AuthenticateResult object.
     *
     * @param jsonString  the json string which should be converted to AuthenticateResult
     * @return the converted AuthenticateResult object
    **/
    public static AuthenticateResult fromJson(String jsonString) {
        AuthenticateResult authenticateResult;
        try {
            authenticateResult = JsonHelper.fromJson(
                    jsonString, AuthenticateResult.class);
        } catch (JsonSyntaxException e) {
            throw new IllegalArgumentException(e);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException(e);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        } catch (JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        authenticateResult.validate();
        return authenticateResult;
    }

    /**
     * Build the AuthenticateResult using builder pattern.
    **/
    public static final class Builder implements Arguments.Builder {

        String svcUserId;
        String svcEventId;
        String svcAuthType;
        String svcAuthToken;
        String accountKeyCert;
        String deviceRootKeyCert;
        String bindAssertion;

        Builder(String svcUserId,
                        String svcAuthToken,
                        String svcAuthType) {
            this.svcUserId = svcUserId;
            this.svcEventId = null;
            this.svcAuthType = svcAuthType;
            this.svcAuthToken = svcAuthToken;
            this.accountKeyCert = null;
            this.deviceRootKeyCert = null;
            this.bindAssertion = null;
        }

        /**
         * Set the service authentication event id.
         * 
         * @param svcEventId  the service authentication event id
        **/
        public final Builder setSvcEventId(String svcEventId) {
            this.svcEventId = svcEventId;
            return this;
        }

        /**
         * Set the account key certificate.
         * 
         * @param accountKeyCert  the account key certificate
        **/
        public final Builder setAccountKeyCert(String accountKeyCert) {
            this.accountKeyCert = accountKeyCert;
            return this;
        }

        /**
         * Set the device root key certificate.
         * 
         * @param deviceRootKeyCert  the device root key certificate
        **/
        public final Builder setDeviceRootKeyCert(String deviceRootKeyCert) {
            this.deviceRootKeyCert = deviceRootKeyCert;
            return this;
        }

        /**
         * Set the bind assertion.
         * 
         * @param bindAssertion  the bind assertion
        **/
        public final Builder setBindAssertion(String bindAssertion) {
            this.bindAssertion = bindAssertion;
            return this;
        }

        @Override
        public final AuthenticateResult build() {
            // create the Arguments instance from the fields of this builder
            AuthenticateResult result = new AuthenticateResult(this);
            result.validate();
            return result;
        }

    }
}
