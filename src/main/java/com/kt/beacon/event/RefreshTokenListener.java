/*
 * On code 1 it stores the request type and the new access token, refresh token and expiry from the
 * TokenResponse. If PrefsStore then reports a valid token, it checks the settings and UUID-list
 * versions through BeaconSettings and sends RequestSender's config request with configCallback. An
 * invalid token, or any code other than 1, only logs an error, and nothing is retried.
 */
package com.kt.beacon.event;

import android.content.Context;

import com.kt.beacon.network.data.TokenResponse;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ResponseListener;
import com.kt.beacon.prefs.PrefsStore;
import com.kt.beacon.settings.BeaconSettings;

final class RefreshTokenListener implements ResponseListener {
    RefreshTokenListener() {
    }

    @Override // com.kt.beacon.network.request.ResponseListener
    public final void onResponse(Context ctx, int resultCode, ApiRequest request) {
        if (resultCode == 1) {
            TokenResponse tokenResponse = (TokenResponse) request.getResponse();
            PrefsStore.setRequestType(ctx, tokenResponse.getRequestType());
            PrefsStore.saveToken(ctx, tokenResponse.getAccessToken(), tokenResponse.getRefreshToken(), tokenResponse.getExpiresIn());
            if (PrefsStore.hasValidToken(ctx)) {
                BeaconSettings.getInstance();
                BeaconSettings.checkSettingsVersion(ctx, tokenResponse.getSettingsVersion());
                BeaconSettings.getInstance();
                BeaconSettings.checkUuidListVersion(ctx, tokenResponse.getUuidListVersion());
                // Reached only with a valid stored token; both version checks are started before
                // the config request goes out.
                RequestSender.sendRequest(ctx, RequestSender.configCallback);
                return;
            }
            BeaconLogger.error("requestRefreshTokenListener : error");
            return;
        }
        BeaconLogger.error("requestRefreshTokenListener : error");
    }
}
