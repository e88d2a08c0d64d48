/*
 * Handles the ResponseAck to the person request. Only code 1 with return code "B0000" counts as
 * success; then checkAckResult just logs the ack, because with that code it starts no refresh. Any
 * other outcome shows a failure toast and logs an error, with no retry.
 */
package com.kt.beacon.event;

import android.content.Context;

import com.kt.beacon.network.data.ResponseAck;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ResponseListener;

final class ZoneAckListener implements ResponseListener {
    ZoneAckListener() {
    }

    @Override // com.kt.beacon.network.request.ResponseListener
    public final void onResponse(Context ctx, int resultCode, ApiRequest request) {
        if (resultCode == 1) {
            ResponseAck ack = (ResponseAck) request.getResponse();
            BeaconLogger.logFromServer("BTzone : \n" + ack.toString());
            if (ack.getReturnCode().equals("B0000")) {
                BeaconManager.checkAckResult(ctx, ack, BeaconManager.tokenRefreshListener);
            } else {
                BeaconLogger.showToast(ctx, "개인 정보 동의 여부 실패");
                BeaconLogger.error("token fail!");
            }
        } else {
            BeaconLogger.showToast(ctx, "개인 정보 동의 여부 실패");
            BeaconLogger.error("token fail!");
        }
    }
}
