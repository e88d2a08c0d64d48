/*
 * Handles ResponseSimple replies such as those sent for requestLocation. On code 1 it logs the
 * reply and hands it to checkSimpleResult, which starts a refresh through refreshTokenCallback
 * unless the code is "B0000". On code 2 it logs the failure and starts that refresh directly.
 * Other codes are ignored.
 */
package com.kt.beacon.event;

import android.content.Context;

import com.kt.beacon.network.data.ResponseSimple;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ResponseListener;

final class SimpleResponseListener implements ResponseListener {
    SimpleResponseListener() {
    }

    @Override // com.kt.beacon.network.request.ResponseListener
    public final void onResponse(Context ctx, int resultCode, ApiRequest request) {
        if (resultCode == 1) {
            ResponseSimple value = (ResponseSimple) request.getResponse();
            BeaconLogger.logFromServer(value.toString());
            BeaconManager.checkSimpleResult(ctx, value, BeaconManager.refreshTokenCallback);
        } else if (resultCode == 2) {
            BeaconLogger.logFromServer("fail");
            BeaconManager.requestRefreshToken(ctx, BeaconManager.refreshTokenCallback);
        }
    }
}
