/*
 * Callback that receives the caller's request tag and the ApiResult once a JsonRequestTask
 * finishes.
 */
package com.cyritro.smart.counseling.common.http;

public interface ResponseListener {
    void onResponse(String requestTag, ApiResult result);
}
