/*
 * Completes a password token request in the same way as RefreshTokenCallback: it stores the
 * tokens, checks the settings and UUID list versions, and may ask for a BT zone through
 * bleZoneCallback. A failure is only logged and no further retry is started, so the token chain
 * ends here.
 */
package com.kt.beacon;

import android.content.Context;

import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.data.SettingsTokenResponse;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ResponseListener;
import com.kt.beacon.prefs.PrefsStore;
import com.kt.beacon.settings.BeaconSettings;
import com.kt.beacon.settings.SettingsStore;

final class TokenCallback implements ResponseListener {

    @Override public void onResponse(Context context, int resultCode, ApiRequest request) {
        if (resultCode == 1) {
            SettingsTokenResponse response = (SettingsTokenResponse) request.getResponse();
            PrefsStore.setRequestType(context, response.getRequestType());
            PrefsStore.saveToken(context, response.getAccessToken(),
                    response.getRefreshToken(), response.getExpiresIn());
            if (PrefsStore.hasValidToken(context)) {

                BeaconSettings.getInstance().checkSettingsVersion(context, response.getSettingsVersion());
                BeaconSettings.getInstance().checkUuidListVersion(context, response.getUuidListVersion());

                // The same rule as in RefreshTokenCallback: only an explicit "Off" on the deciding
                // setting skips the BT zone request.
                if ("Off".equals(SettingsStore.getAutoBleEnableSdk(context))) {
                    if ("Off".equals(SettingsStore.getAutoBleEnable(context))) {
                        return;
                    }
                } else {
                    if ("Off".equals(PrefsStore.getGpsAutoCheck(context))) return;
                }

                BeaconManager.requestBtZone(context, BeaconManager.bleZoneCallback);
            } else {
                BeaconLogger.info("token fail!");
            }
        } else {
            BeaconLogger.info("token fail!");
        }
    }
}
