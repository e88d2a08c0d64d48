package com.kt.beacon.event;

import android.content.Context;

import com.kt.beacon.network.data.SettingsTokenResponse;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ResponseListener;
import com.kt.beacon.prefs.PrefsStore;
import com.kt.beacon.settings.BeaconSettings;

/**
 * Follows the same order as the refresh-token callback, but failures are only logged and start no
 * retry.
 */
final class ProfileSyncCallback implements ResponseListener {

    /**
     * 토큰 응답을 저장하고 위치정보 동의 여부를 전송하는 콜백.
     */
    @Override
    public final void onResponse(Context context, int what, final ApiRequest request) {
        if (what == 1) {
            final SettingsTokenResponse settings = (SettingsTokenResponse) request.getResponse();
            PrefsStore.setRequestType(context, settings.getRequestType());
            // Stored before hasValidToken so the check sees this response's token.
            PrefsStore.saveToken(context, settings.getAccessToken(), settings.getRefreshToken(), settings.getExpiresIn());
            if (PrefsStore.hasValidToken(context)) {
                BeaconSettings.getInstance().checkSettingsVersion(context, settings.getSettingsVersion());
                BeaconSettings.getInstance().checkUuidListVersion(context, settings.getUuidListVersion());
                BeaconManager.sendLocationRequest(context, PrefsStore.getPositAgree(context), BeaconManager.locationCallback);
            } else {
                BeaconLogger.error("token fail!");
            }
        } else {
            BeaconLogger.error("token fail!");
        }

    }

}
