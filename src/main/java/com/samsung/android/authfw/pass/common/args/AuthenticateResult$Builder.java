package com.samsung.android.authfw.pass.common.args;

/**
 * Build the AuthenticateResult using builder pattern.
**/
public final class AuthenticateResult$Builder implements Arguments$Builder {

    String svcUserId;
    String svcEventId;
    String svcAuthType;
    String svcAuthToken;
    String accountKeyCert;
    String deviceRootKeyCert;
    String bindAssertion;

    AuthenticateResult$Builder(String svcUserId,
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
    public final AuthenticateResult$Builder setSvcEventId(String svcEventId) {
        this.svcEventId = svcEventId;
        return this;
    }

    /**
     * Set the account key certificate.
     * 
     * @param accountKeyCert  the account key certificate
    **/
    public final AuthenticateResult$Builder setAccountKeyCert(String accountKeyCert) {
        this.accountKeyCert = accountKeyCert;
        return this;
    }

    /**
     * Set the device root key certificate.
     * 
     * @param deviceRootKeyCert  the device root key certificate
    **/
    public final AuthenticateResult$Builder setDeviceRootKeyCert(String deviceRootKeyCert) {
        this.deviceRootKeyCert = deviceRootKeyCert;
        return this;
    }

    /**
     * Set the bind assertion.
     * 
     * @param bindAssertion  the bind assertion
    **/
    public final AuthenticateResult$Builder setBindAssertion(String bindAssertion) {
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
