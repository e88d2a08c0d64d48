/*
 * Handles the token refresh response: it stores the new tokens and request type, then resends the
 * pending leave request. If the refresh fails or leaves no valid token, it falls back to a
 * password-token request that reuses the service's tokenRefreshCallback.
 */
package com.kt.beacon.enter;

import android.content.Context;

import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.data.TokenResponse;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ResponseListener;
import com.kt.beacon.prefs.PrefsStore;
import com.kt.beacon.settings.BeaconSettings;

final class RefreshTokenCallback implements ResponseListener {
	final BeaconService service;
	RefreshTokenCallback(BeaconService service)
	{
		this.service = service;
	}

	@Override
	public final void onResponse(Context context, int result, ApiRequest request) {
		if(result == 1)
		{
			BeaconLogger.dump("리플래시토큰");
			TokenResponse response = (TokenResponse) request.getResponse();
			ResponseListener callback = service.tokenRefreshCallback;
			
			// The request type is stored first so that requestLeave below reads the new value.
			PrefsStore.setRequestType(context, response.getRequestType());
			PrefsStore.saveToken(service.getApplicationContext(), response.getAccessToken(), response.getRefreshToken(), response.getExpiresIn());

			// saveToken skips empty or non-positive values. Tokens stored earlier therefore remain
			// and can still pass this check.
			if(PrefsStore.hasValidToken(service.getApplicationContext())){
				BeaconSettings.getInstance().checkSettingsVersion(context, response.getSettingsVersion());
				BeaconSettings.getInstance().checkUuidListVersion(context, response.getUuidListVersion());
				// Retries the leave with the beacon still held in leaveBeacon; LeaveCallback
				// clears that field after the response.
				service.requestLeave(service.leaveBeacon, service.leaveCallback);
			} else { // 토큰 재요청
				service.requestPasswordToken(callback);
			}
		} else { // 토큰 재요청
			service.requestPasswordToken(service.tokenRefreshCallback);
		}
	}
	
}
