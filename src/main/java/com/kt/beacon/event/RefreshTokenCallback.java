package com.kt.beacon.event;

import android.content.Context;

import com.kt.beacon.network.data.TokenResponse;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ResponseListener;
import com.kt.beacon.prefs.PrefsStore;
import com.kt.beacon.settings.BeaconSettings;

/**
 * Handles the refresh-token response for the agreement flow. Both a failed request and an invalid
 * stored token go to the agreement retry path.
 */
final class RefreshTokenCallback implements ResponseListener {

    /**
     * 리플래쉬 토큰 받아오는 콜백.
     */
    @Override
    public final void onResponse(Context context, int result, final ApiRequest apiRequest) {
        if (result == 1) {
            BeaconLogger.trace("리플래시토큰");
            final TokenResponse tokenResponse = (TokenResponse) apiRequest.getResponse();
            PrefsStore.setRequestType(context, tokenResponse.getRequestType());
            // The token is saved before the validity check, so hasValidToken reads the values just
            // stored from this response.
            PrefsStore.saveToken(context, tokenResponse.getAccessToken(), tokenResponse.getRefreshToken(), tokenResponse.getExpiresIn());
            if (PrefsStore.hasValidToken(context)) {
                // Versions are checked only after a valid token is stored, and then the agreement
                // is sent again as a fresh request.
                BeaconSettings.getInstance().checkSettingsVersion(context, tokenResponse.getSettingsVersion());
                BeaconSettings.getInstance().checkUuidListVersion(context, tokenResponse.getUuidListVersion());
                BeaconManager.sendLocationRequest(context, PrefsStore.getPositAgree(context), BeaconManager.locationCallback);
            } else {
                BeaconManager.requestPasswordToken(context, BeaconManager.profileSyncCallback);
            }
        } else {
            BeaconManager.requestPasswordToken(context, BeaconManager.profileSyncCallback);
        }
    }
}
