package com.kt.beacon.event;

import android.content.Context;

import com.kt.beacon.network.data.TokenResponse;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ResponseListener;
import com.kt.beacon.prefs.PrefsStore;
import com.kt.beacon.settings.BeaconSettings;

/**
 * Refresh-token callback for the start flow. A valid token resumes the start request; a failed
 * request or invalid token goes to the start retry path.
 */
final class RefreshRetryCallback implements ResponseListener {

    /**
     * 리플래쉬 토큰 받아온 뒤 다음 단계를 진행하는 콜백.
     */
    @Override
    public final void onResponse(Context context, int result,
                                 final ApiRequest apiRequest) {
        if (result == 1) {
            BeaconLogger.trace("리플래시토큰");
            final TokenResponse tokenResponse = (TokenResponse) apiRequest.getResponse();
            PrefsStore.setRequestType(context, tokenResponse.getRequestType());
            // Saved first so the validity check below reads these values.
            PrefsStore.saveToken(context, tokenResponse.getAccessToken(), tokenResponse.getRefreshToken(), tokenResponse.getExpiresIn());
            if (PrefsStore.hasValidToken(context)) {
                BeaconSettings.getInstance().checkSettingsVersion(context, tokenResponse.getSettingsVersion());
                BeaconSettings.getInstance().checkUuidListVersion(context, tokenResponse.getUuidListVersion());
                BeaconManager.sendReaction(context, BeaconManager.pendingDevice, BeaconManager.zoneCallback);
            } else {
                BeaconManager.requestPasswordToken(context, BeaconManager.profileRetryCallback);
            }
        } else {
            BeaconManager.requestPasswordToken(context, BeaconManager.profileRetryCallback);
        }
    }
}
