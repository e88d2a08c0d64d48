/*
 * Handles the answer to a zone request. A successful call with return code B0000 applies the zone
 * through handleBtZone, while any other return code, or a resultCode of 2, starts a token refresh.
 */
package com.kt.beacon;

import android.content.Context;

import com.kt.beacon.network.data.BtZoneResponse;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ResponseListener;

final class BtZoneCallback implements ResponseListener {

    @Override public void onResponse(Context context, int resultCode, ApiRequest request) {
        if (resultCode == 1) {
            BtZoneResponse response = (BtZoneResponse) request.getResponse();
            if (!response.getReturnCode().equals("B0000")) {
                // refresh token
                BeaconManager.requestRefreshToken(context, BeaconManager.refreshTokenCallback);
            } else {
                BeaconManager.handleBtZone(response);
            }
        } else if (resultCode == 2) {
            BeaconManager.requestRefreshToken(context, BeaconManager.refreshTokenCallback);
        }
    }
}
