/*
 * Handles a ResponseResult reply: code 1 logs it as a GCM setup result, code 2 asks RequestSender
 * for a token refresh with its refreshTokenCallback, and any other code is ignored.
 */
package com.kt.beacon.event;

import android.content.Context;

import com.kt.beacon.network.data.ResponseResult;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ResponseListener;

final class GcmRegistrationListener implements ResponseListener {
    GcmRegistrationListener() {
    }

    @Override // com.kt.beacon.network.request.ResponseListener
    public final void onResponse(Context ctx, int resultCode, ApiRequest request) {
        if (resultCode == 1) {
            ResponseResult value = (ResponseResult) request.getResponse();
            BeaconLogger.debug("GCM 셋팅 완료: " + value.toString());
        } else if (resultCode == 2) {
            RequestSender.requestRefreshToken(ctx, RequestSender.refreshTokenCallback);
        }
    }
}
