/*
 * A listener that only logs: code 1 logs the parsed ResponseResult at debug level and code 2 logs
 * an error. It starts no further request, so a chain that reaches it ends here.
 */
package com.kt.beacon.event;

import android.content.Context;

import com.kt.beacon.network.data.ResponseResult;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ResponseListener;

final class RefreshLastListener implements ResponseListener {
    RefreshLastListener() {
    }

    @Override // com.kt.beacon.network.request.ResponseListener
    public final void onResponse(Context ctx, int resultCode, ApiRequest request) {
        if (resultCode == 1) {
            ResponseResult value = (ResponseResult) request.getResponse();
            BeaconLogger.debug("requestRefreshTokenLastListener : " + value.toString());
        } else if (resultCode == 2) {
            BeaconLogger.error("requestRefreshTokenLastListener error");
        }
    }
}
