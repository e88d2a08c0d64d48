/*
 * Collects six optional string values for an OcspAdditionalData through chained setters, each of
 * which returns the same builder. build() then copies them into a new immutable instance and runs
 * its validate(). Every field starts null and stays null unless its setter is called, and calling
 * a setter twice keeps the last value.
 */
package com.samsung.android.authfw.pass.common.args;

public final class OcspAdditionalData$Builder implements Arguments$Builder {
    /**
     * Package-private so the OcspAdditionalData constructor can read these fields directly.
     */
    String appId;
    String authToken;
    String authenticator;
    String bankCode;
    String bankId;
    String commandCode;

    /**
     * Package-private, so code outside the package gets a builder through
     * OcspAdditionalData.newBuilder().
     */
    OcspAdditionalData$Builder() {
    }

    public OcspAdditionalData$Builder setBankCode(String bankCode) {
        this.bankCode = bankCode;
        return this;
    }

    public OcspAdditionalData$Builder setBankId(String bankId) {
        this.bankId = bankId;
        return this;
    }

    public OcspAdditionalData$Builder setCommandCode(String commandCode) {
        this.commandCode = commandCode;
        return this;
    }

    public OcspAdditionalData$Builder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public OcspAdditionalData$Builder setAuthenticator(String authenticator) {
        this.authenticator = authenticator;
        return this;
    }

    public OcspAdditionalData$Builder setAuthToken(String authToken) {
        this.authToken = authToken;
        return this;
    }

    /**
     * OcspAdditionalData.validate() has an empty body, so build() accepts any mix of null or empty
     * values.
     */
    @Override
    public OcspAdditionalData build() {
        OcspAdditionalData ocspAdditionalData = new OcspAdditionalData(this);
        ocspAdditionalData.validate();
        return ocspAdditionalData;
    }
}
