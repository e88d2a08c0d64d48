/*
 * Completes a refresh token request. On result code 1 it stores the request type and the new
 * tokens; if the stored token then counts as valid, it checks the settings and UUID list versions
 * and may ask for a BT zone through bleZoneCallback. A failed call or an invalid token falls back
 * to requestPasswordToken with TokenCallback.
 */
package com.kt.beacon;

import android.content.Context;

import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.data.TokenResponse;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ResponseListener;
import com.kt.beacon.prefs.PrefsStore;
import com.kt.beacon.settings.BeaconSettings;
import com.kt.beacon.settings.SettingsStore;

final class RefreshTokenCallback implements ResponseListener {

    @Override public void onResponse(final Context context, int resultCode, ApiRequest request) {
        if (resultCode == 1) {
            BeaconLogger.error("리플래시토큰");
            TokenResponse response = (TokenResponse) request.getResponse();
            PrefsStore.setRequestType(context, response.getRequestType());
            PrefsStore.saveToken(context, response.getAccessToken(),
                    response.getRefreshToken(), response.getExpiresIn());
            if (PrefsStore.hasValidToken(context)) {

                BeaconSettings.getInstance().checkSettingsVersion(context, response.getSettingsVersion());
                BeaconSettings.getInstance().checkUuidListVersion(context, response.getUuidListVersion());

                // Only an explicit "Off" stops the request. With AutoBleEnableSdk "Off",
                // AutoBleEnable decides; with any other value, GpsAutoCheck does. For example, SDK
                // "On" and GpsAutoCheck "On" leads to a request.
                if ("Off".equals(SettingsStore.getAutoBleEnableSdk(context))) {
                    if ("Off".equals(SettingsStore.getAutoBleEnable(context))) {
                        return;
                    }
                } else {
                    if ("Off".equals(PrefsStore.getGpsAutoCheck(context))) return;
                }

                BeaconManager.requestBtZone(context, BeaconManager.bleZoneCallback);
            } else {
                BeaconManager.requestPasswordToken(context, BeaconManager.tokenCallback);
            }
        } else {
            BeaconManager.requestPasswordToken(context, BeaconManager.tokenCallback);
        }
    }
}
