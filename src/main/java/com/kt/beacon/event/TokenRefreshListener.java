/*
 * Handles the refresh-token reply registered as tokenRefreshListener. On code 1 with a valid
 * stored token it saves the new tokens, runs the settings and UUID-list version checks and resends
 * the person request with the stored consent to zoneAckListener. An invalid token, or any code
 * other than 1, falls back to requestPasswordToken with settingsTokenListener, which does not loop
 * back here when it fails.
 */
package com.kt.beacon.event;

import android.content.Context;

import com.kt.beacon.network.data.TokenResponse;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ResponseListener;
import com.kt.beacon.prefs.PrefsStore;
import com.kt.beacon.settings.BeaconSettings;

final class TokenRefreshListener implements ResponseListener {
    TokenRefreshListener() {
    }

    @Override // com.kt.beacon.network.request.ResponseListener
    public final void onResponse(Context ctx, int resultCode, ApiRequest request) {
        if (resultCode == 1) {
            BeaconLogger.logFromServer("리플래시토큰");
            TokenResponse newToken = (TokenResponse) request.getResponse();
            PrefsStore.setRequestType(ctx, newToken.getRequestType());
            PrefsStore.saveToken(ctx, newToken.getAccessToken(), newToken.getRefreshToken(), newToken.getExpiresIn());
            if (PrefsStore.hasValidToken(ctx)) {
                BeaconSettings.getInstance();
                BeaconSettings.checkSettingsVersion(ctx, newToken.getSettingsVersion());
                BeaconSettings.getInstance();
                BeaconSettings.checkUuidListVersion(ctx, newToken.getUuidListVersion());
                BeaconManager.sendPersonRequest(ctx, PrefsStore.getInfoAgree(ctx), BeaconManager.zoneAckListener);
                return;
            }
            BeaconManager.requestPasswordToken(ctx, BeaconManager.settingsTokenListener);
            return;
        }
        // Every result code other than 1 reaches this fallback, not only 2.
        BeaconManager.requestPasswordToken(ctx, BeaconManager.settingsTokenListener);
    }
}
