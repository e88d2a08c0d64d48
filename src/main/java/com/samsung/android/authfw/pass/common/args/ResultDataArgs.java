/*
 * Carries the outcome of an operation as an immutable value: two int codes that are always given,
 * plus five optional strings. Results are made with newBuilder(operationCode, errorCode), the
 * optional setters and build, or read back with fromJson, and toJson and fromJson form the JSON
 * round trip. validate is empty, so neither path rejects any combination of values, and an
 * optional string that is never set stays null in the result.
 */
package com.samsung.android.authfw.pass.common.args;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

public class ResultDataArgs implements Arguments {
    private final int operationCode;
    private final int errorCode;
    private final String authenticateResult;
    private final String saDataSecretKey;
    private final String additionalData;
    private final String simpleLoginAuthToken;
    private final String callbackUrlResponse;

    /**
     * Takes the builder's values as they stand at construction, and the object holds no reference
     * back to the builder.
     */
    ResultDataArgs(final Builder builder) {
        operationCode = builder.operationCode;
        errorCode = builder.errorCode;
        authenticateResult = builder.authenticateResult;
        saDataSecretKey = builder.saDataSecretKey;
        additionalData = builder.additionalData;
        simpleLoginAuthToken = builder.simpleLoginAuthToken;
        callbackUrlResponse = builder.callbackUrlResponse;
    }

    public static Builder newBuilder(final int operationCode, final int errorCode) {
        return new Builder(operationCode, errorCode);
    }

    @Override
    public String toJson() {
        return JsonHelper.getGson().toJson(this);
    }

    public int getOperationCode() {
        return operationCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getSaDataSecretKey() {
        return saDataSecretKey;
    }

    public String getAuthenticateResult() {
        return authenticateResult;
    }
    
    public String getSimpleLoginAuthToken() {
        return simpleLoginAuthToken;
    }

    public String getCallbackUrlResponse() {
        return callbackUrlResponse;
    }

    public String getAdditionalData() {
        return additionalData;
    }

    @Override
    public String toString() {
        // Builds the text by hand rather than through toJson, so its labels are fixed literals and
        // do not follow any naming the Gson instance applies; a field added to the class appears
        // here only if it is added to this expression too.
        return "ResultDataArgs{operationCode = " + operationCode + ", errorCode = " + errorCode
                + ", authenticateResult = " + authenticateResult + ", saDataSecretKey = " + saDataSecretKey
                + ", simpleLoginAuthToken = " + simpleLoginAuthToken + ", callbackUrlResponse = " + callbackUrlResponse
                + ", additionalData = " + additionalData + "}";
    }

    /**
     * Any of the four parsing failures is rethrown as IllegalArgumentException wrapping the
     * original, so callers see a single exception type for bad input.
     */
    public static ResultDataArgs fromJson(final String jsonString) {
        final ResultDataArgs args;

        try {
            args = JsonHelper.fromJson(jsonString, ResultDataArgs.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        args.validate();
        return args;
    }

    /**
     * Accepts every state, so build and fromJson both return whatever values they were given,
     * including a zero or negative code.
     */
    @Override
    public void validate() {
    }

    public static final class Builder implements Arguments.Builder {
        String additionalData;
        String authenticateResult;
        String callbackUrlResponse;
        int errorCode;
        int operationCode;
        String saDataSecretKey;
        String simpleLoginAuthToken;

        /**
         * The two codes are fixed at creation and have no setters. The five optional strings begin
         * as null and change only through the setters below, each of which returns this for
         * chaining.
         */
        Builder(int operationCode, int errorCode) {
            this.operationCode = operationCode;
            this.errorCode = errorCode;
            this.authenticateResult = null;
            this.saDataSecretKey = null;
            this.additionalData = null;
            this.simpleLoginAuthToken = null;
            this.callbackUrlResponse = null;
        }

        @Override
        public ResultDataArgs build() {
            ResultDataArgs resultDataArgs = new ResultDataArgs(this);
            resultDataArgs.validate();
            return resultDataArgs;
        }

        public Builder setAuthenticateResult(String authenticateResult) {
            this.authenticateResult = authenticateResult;
            return this;
        }

        public Builder setSaDataSecretKey(String saDataSecretKey) {
            this.saDataSecretKey = saDataSecretKey;
            return this;
        }

        public Builder setSimpleLoginAuthToken(String simpleLoginAuthToken) {
            this.simpleLoginAuthToken = simpleLoginAuthToken;
            return this;
        }

        public Builder setCallbackUrlResponse(String callbackUrlResponse) {
            this.callbackUrlResponse = callbackUrlResponse;
            return this;
        }

        public Builder setAdditionalData(String additionalData) {
            this.additionalData = additionalData;
            return this;
        }
    }
}
