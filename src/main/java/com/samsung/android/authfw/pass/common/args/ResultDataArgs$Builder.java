/*
 * Builds a ResultDataArgs from two required ints, an operation code and an error code, which are
 * given at construction. Five optional strings can be added through chained setters that each
 * return this builder. build() passes the builder to the ResultDataArgs constructor, which copies
 * every field, and then runs validate() before returning the result.
 */
package com.samsung.android.authfw.pass.common.args;

public final class ResultDataArgs$Builder implements Arguments$Builder {
    String additionalData;
    String authenticateResult;
    String callbackUrlResponse;
    int errorCode;
    int operationCode;
    String saDataSecretKey;
    String simpleLoginAuthToken;

    /**
     * Package-private; ResultDataArgs.newBuilder(operationCode, errorCode) is the public entry
     * point. The five optional strings start null, so any value that is never set stays null in
     * the built object.
     */
    ResultDataArgs$Builder(int operationCode, int errorCode) {
        this.operationCode = operationCode;
        this.errorCode = errorCode;
        this.authenticateResult = null;
        this.saDataSecretKey = null;
        this.additionalData = null;
        this.simpleLoginAuthToken = null;
        this.callbackUrlResponse = null;
    }

    /**
     * ResultDataArgs.validate() checks nothing, so any pair of ints is accepted, including zero
     * and negative codes.
     */
    @Override
    public ResultDataArgs build() {
        ResultDataArgs resultDataArgs = new ResultDataArgs(this);
        resultDataArgs.validate();
        return resultDataArgs;
    }

    public ResultDataArgs$Builder setAuthenticateResult(String authenticateResult) {
        this.authenticateResult = authenticateResult;
        return this;
    }

    public ResultDataArgs$Builder setSaDataSecretKey(String saDataSecretKey) {
        this.saDataSecretKey = saDataSecretKey;
        return this;
    }

    public ResultDataArgs$Builder setSimpleLoginAuthToken(String simpleLoginAuthToken) {
        this.simpleLoginAuthToken = simpleLoginAuthToken;
        return this;
    }

    public ResultDataArgs$Builder setCallbackUrlResponse(String callbackUrlResponse) {
        this.callbackUrlResponse = callbackUrlResponse;
        return this;
    }

    public ResultDataArgs$Builder setAdditionalData(String additionalData) {
        this.additionalData = additionalData;
        return this;
    }
}
