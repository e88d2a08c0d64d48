package com.kt.beacon.event;

import android.content.Context;

import com.kt.beacon.network.data.ResponseAck;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ResponseListener;

final class ResponseCallback implements ResponseListener {

    /**
     * 서버 응답 확인 콜백. 1은 성공, 2는 실패.
     */
    @Override
    public final void onResponse(Context context, int what, final ApiRequest request) {
        // A what of 1 passes the ack on and 2 reports failure. Any other value is silently
        // ignored.
        if (what == 1) {
            BeaconLogger.error("yyy >>>> " + request.getResponse().toString());
            final ResponseAck response = (ResponseAck) request.getResponse();
            BeaconLogger.trace(response.toString());

            BeaconManager.checkAckResult(context, response, BeaconManager.tokenRefreshListener);
        } else if (what == 2) {
            BeaconLogger.trace("fail");
            BeaconManager.requestRefreshToken(context, BeaconManager.tokenRefreshListener);
        }
    }

}
