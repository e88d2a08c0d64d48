package com.kt.beacon.event;

import android.content.Context;

import com.kt.beacon.network.data.ResponseSimple;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ResponseListener;

/**
 * Handles the server reply to the location agreement send.
 */
final class LocationCallback implements ResponseListener {

    @Override
    public final void onResponse(final Context context, final int what, final ApiRequest request) {

        if (what == 1) {

            final ResponseSimple response = (ResponseSimple) request.getResponse();
            BeaconLogger.trace("BTzone : \n" + response.toString());

            // Only return code B0000 counts as success. Any other code, and a failed request, only
            // log and show a message.
            if (response.getReturnCode().equals("B0000")) {
                BeaconManager.checkSimpleResult(context, response, BeaconManager.refreshTokenCallback);
            } else {
                // 위치정보 동의 여부 서버 전송 실패
                BeaconLogger.show(context, "위치정보 동의 여부 서버 전송 실패");
                BeaconLogger.error("token fail!");
            }
        } else {
            // 위치정보 동의 여부 서버 전송 실패
            BeaconLogger.show(context, "위치정보 동의 여부 서버 전송 실패");
            BeaconLogger.error("token fail!");
        }
    }
}
