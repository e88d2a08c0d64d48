/*
 * Result that JsonRequestTask hands to its listener. On success jsonData holds the parsed reply
 * and errorCode is null. On failure jsonData is null and errorCode holds a T-prefixed code; task
 * refers back to the request that produced it.
 */
package com.cyritro.smart.counseling.common.http;

import org.json.JSONObject;

public final class ApiResult {
    JSONObject jsonData;
    String errorCode;
    final JsonRequestTask task;

    ApiResult(JsonRequestTask task, JSONObject jsonData, String errorCode) {
        this.task = task;
        this.jsonData = jsonData;
        this.errorCode = errorCode;
    }

    public final JSONObject getJsonData() {
        return this.jsonData;
    }

    public final String getErrorCode() {
        return this.errorCode;
    }

    @Override
    public final String toString() {

        return "[Result: jsonData=" + this.jsonData + ", errorCode=" + this.errorCode + "]";
    }
}
