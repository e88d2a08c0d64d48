/*
 * Handles the push-reaction reply. A received header (code 1) goes to checkReactionResult, and a
 * failure (code 2) starts requestRefreshToken directly; both use refreshRetryCallback as the next
 * listener. Other codes are ignored.
 */
package com.kt.beacon.event;

import android.content.Context;

import com.kt.beacon.network.data.ResponseHeader;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ResponseListener;

final class ReactionListener implements ResponseListener {
    ReactionListener() {
    }

    @Override // com.kt.beacon.network.request.ResponseListener
    public final void onResponse(Context ctx, int resultCode, ApiRequest request) {
        if (resultCode == 1) {
            ResponseHeader header = (ResponseHeader) request.getResponse();
            BeaconManager.checkReactionResult(ctx, header, BeaconManager.refreshRetryCallback);
        } else if (resultCode == 2) {
            BeaconManager.requestRefreshToken(ctx, BeaconManager.refreshRetryCallback);
        }
    }
}
