/*
 * Receives BT zone answers for requests sent after a token refresh or re-authentication: result
 * code 1 with return code "B0000" goes to BeaconManager.handleBtZone, and any other result is only
 * logged.
 */
package com.kt.beacon;

import android.content.Context;

import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.data.BtZoneResponse;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ResponseListener;

final class BtZoneFallbackCallback implements ResponseListener {

    @Override public void onResponse(Context context, int resultCode, ApiRequest request) {
        if (resultCode == 1) {
            BtZoneResponse response = (BtZoneResponse) request.getResponse();
            BeaconLogger.error("BTzone : \n" + response.toString());
            if (!response.getReturnCode().equals("B0000")) {
                BeaconLogger.info("token fail!");
            } else {
                BeaconManager.handleBtZone(response);
            }
        } else {
            BeaconLogger.info("token fail!");
        }
    }
}
