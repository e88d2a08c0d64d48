/*
 * Holds an error outcome until the popup reports back, then calls the handler's onSuccess with the
 * stored message and body, whatever the result value.
 */
package com.cyritro.smart.counseling.network;

import com.cyritro.smart.counseling.common.util.ResultCallback;

import org.json.JSONObject;

final class DeferredResponse implements ResultCallback {
    final BaseResponseHandler handler;
    final String message;
    final String serviceId;
    final int errorCode;
    final String extra;
    final JSONObject body;

    /**
     * Arguments arrive as service, error code, action, original message and original data, landing
     * in serviceId, message, errorCode, extra and body.
     */
    DeferredResponse(BaseResponseHandler handler, String serviceId, String message, int errorCode, String extra, JSONObject body) {
        this.handler = handler;
        this.serviceId = serviceId;
        this.message = message;
        this.errorCode = errorCode;
        this.extra = extra;
        this.body = body;
    }

    @Override
    public final void onResult(int result) {
        this.handler.onSuccess(this.message, this.body);
    }
}
