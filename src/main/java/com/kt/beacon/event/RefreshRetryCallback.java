/*
 * Stores the request type and token from a refresh-token response. With a valid stored token, it
 * checks the settings and UUID-list versions and resends BeaconManager.pendingDevice with
 * zoneCallback. When the request failed, or the saved token is not valid, it falls back to
 * requestPasswordToken with profileRetryCallback.
 */
package com.kt.beacon.event;

import android.content.Context;

import com.kt.beacon.network.data.TokenResponse;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ResponseListener;
import com.kt.beacon.prefs.PrefsStore;
import com.kt.beacon.settings.BeaconSettings;

final class RefreshRetryCallback implements ResponseListener {

    /**
     * 리플래쉬 토큰 받아온 뒤 다음 단계를 진행하는 콜백.
     */
    @Override
    public final void onResponse(Context paramContext, int paramInt,
                                 final ApiRequest paramApiRequest) {
        if (paramInt == 1) {
            Logger2.trace("리플래시토큰");
            final TokenResponse tokenResponse = (TokenResponse) paramApiRequest.getResponse();
            PrefsStore.setRequestType(paramContext, tokenResponse.getRequestType());
            PrefsStore.saveToken(paramContext, tokenResponse.getAccessToken(), tokenResponse.getRefreshToken(), tokenResponse.getExpiresIn());
            // Validity is checked after the saves because hasValidToken reads only the stored
            // state through the context.
            if (PrefsStore.hasValidToken(paramContext)) {
                BeaconSettings.getInstance().checkSettingsVersion(paramContext, tokenResponse.getSettingsVersion());
                BeaconSettings.getInstance().checkUuidListVersion(paramContext, tokenResponse.getUuidListVersion());
                BeaconManager.sendReaction(paramContext, BeaconManager.pendingDevice, BeaconManager.zoneCallback);
            } else {
                // A token that was saved but is not valid also leads to the password-token
                // request, with the same retry callback as a failed request.
                BeaconManager.requestPasswordToken(paramContext, BeaconManager.profileRetryCallback);
            }
        } else {
            // When what is anything other than 1, saving is skipped entirely and control goes
            // straight to the password-token request.
            BeaconManager.requestPasswordToken(paramContext, BeaconManager.profileRetryCallback);
        }
    }
}
