package com.kt.beacon.event;

import android.content.Context;

import com.kt.beacon.network.data.SettingsTokenResponse;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ResponseListener;
import com.kt.beacon.prefs.PrefsStore;
import com.kt.beacon.settings.BeaconSettings;

/**
 * Start-flow counterpart of the profile sync callback. A valid token resumes the start request;
 * failures are only logged, with no retry.
 */
final class ProfileRetryCallback implements ResponseListener {

    /**
     * 토큰 응답을 저장하고 다음 단계를 진행하는 콜백.
     */
    @Override
    public final void onResponse(Context context, int what, final ApiRequest request) {
        if (what == 1) {
            final SettingsTokenResponse settings = (SettingsTokenResponse) request.getResponse();
            PrefsStore.setRequestType(context, settings.getRequestType());
            PrefsStore.saveToken(context, settings.getAccessToken(), settings.getRefreshToken(), settings.getExpiresIn());
            if (PrefsStore.hasValidToken(context)) {
                BeaconSettings.getInstance().checkSettingsVersion(context, settings.getSettingsVersion());
                BeaconSettings.getInstance().checkUuidListVersion(context, settings.getUuidListVersion());
                BeaconManager.sendReaction(context, BeaconManager.pendingDevice, BeaconManager.zoneCallback);
            } else {
                BeaconLogger.error("token fail!");
            }
        } else {
            BeaconLogger.error("token fail!");
        }
    }
}
