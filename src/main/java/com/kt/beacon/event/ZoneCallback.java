package com.kt.beacon.event;

import android.content.Context;

import com.kt.beacon.network.data.ResponseHeader;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ResponseListener;

/**
 * Handles the zone reply. Only return code B0000 is passed on; every other outcome is only logged.
 */
final class ZoneCallback implements ResponseListener {

    @Override
    public final void onResponse(final Context context, final int what, final ApiRequest request) {

        if (what == 1) {

            final ResponseHeader response = (ResponseHeader) request.getResponse();
            BeaconLogger.trace("BTzone : \n" + response.toString());

            if (response.getReturnCode().equals("B0000")) {
                BeaconManager.checkReactionResult(context, response, BeaconManager.refreshRetryCallback);
            } else {
                BeaconLogger.error("token fail!");
            }
        } else {
            BeaconLogger.error("token fail!");
        }
    }
}
