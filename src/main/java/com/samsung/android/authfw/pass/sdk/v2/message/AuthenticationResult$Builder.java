package com.samsung.android.authfw.pass.sdk.v2.message;

/**
 * The auth token is fixed at construction, while the optional fields are set through chained
 * setters and default to null when left unset.
 */
public final class AuthenticationResult$Builder implements Message.Builder {
    final String authToken;
    String deviceRootKeyCert;
    String accountKeyCert;
    String bindAssertion;
    String certificationToken;

    AuthenticationResult$Builder(String authToken) {
        this.authToken = authToken;
    }

    /**
     * Set deviceRootKeyCert into the {@link AuthenticationResult#deviceRootKeyCert}
     *
     * @param deviceRootKeyCert device root key certificate
     * @return {@link AuthenticationResult$Builder}
     */
    public final AuthenticationResult$Builder setDeviceRootKeyCert(String deviceRootKeyCert) {
        // The value is not validated, so null or empty is accepted.
        this.deviceRootKeyCert = deviceRootKeyCert;
        return this;
    }

    /**
     * Set accountKeyCert into the {@link AuthenticationResult#accountKeyCert}
     *
     * @param accountKeyCert account key certificate
     * @return {@link AuthenticationResult$Builder}
     */
    public final AuthenticationResult$Builder setAccountKeyCert(String accountKeyCert) {
        this.accountKeyCert = accountKeyCert;
        return this;
    }

    /**
     * Set bindAssertion into the {@link AuthenticationResult#bindAssertion}
     *
     * @param bindAssertion bind assertion
     * @return {@link AuthenticationResult$Builder}
     */
    public final AuthenticationResult$Builder setBindAssertion(String bindAssertion) {
        this.bindAssertion = bindAssertion;
        return this;
    }

    /**
     * Set certificationToken into the {@link AuthenticationResult#certificationToken}
     *
     * @param certificationToken certification token
     * @return {@link AuthenticationResult$Builder}
     */
    public final AuthenticationResult$Builder setCertificationToken(String certificationToken) {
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
        // Only an empty authToken makes build throw; the setters can be called in any order and
        // any number of times, and the last value wins.
        AuthenticationResult authenticationResult = new AuthenticationResult(this);
        authenticationResult.validate();

        return authenticationResult;
    }
}
