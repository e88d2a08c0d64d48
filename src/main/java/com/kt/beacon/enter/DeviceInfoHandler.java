/*
 * Handles the response logged as step 3. On result 1 it stores the request type and tokens from a
 * SettingsTokenResponse, reconciles the settings and UUID list versions, then resends the
 * service's stored position with stayCallback. Every other path logs an enter token failure.
 */
package com.kt.beacon.enter;

import android.content.Context;

import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.data.SettingsTokenResponse;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ResponseListener;
import com.kt.beacon.prefs.PrefsStore;
import com.kt.beacon.settings.BeaconSettings;

final class DeviceInfoHandler implements ResponseListener {
	final BeaconService owner;

	DeviceInfoHandler(BeaconService owner) {
		this.owner = owner;
	}

	@Override
	public final void onResponse(Context context, int result, ApiRequest request) {
		BeaconLogger.logStep("3rd result : " + String.valueOf(result));
		if (result == 1) {
			SettingsTokenResponse response = (SettingsTokenResponse) request
					.getResponse();
			PrefsStore.setRequestType(context, response.getRequestType());
			PrefsStore.saveToken(this.owner.getApplicationContext(),
					response.getAccessToken(), response.getRefreshToken(),
					response.getExpiresIn());
			// The token is checked after saving, so a response whose tokens PrefsStore does not
			// accept still ends in logEnterTokenFail rather than the location request.
			if (PrefsStore.hasValidToken(this.owner.getApplicationContext())) {
				BeaconSettings.getInstance();
				BeaconSettings.checkSettingsVersion(context,
						response.getSettingsVersion());
				BeaconSettings.getInstance();
				BeaconSettings.checkUuidListVersion(context,
						response.getUuidListVersion());
				this.owner.requestLocation(this.owner.longitude,
						this.owner.latitude, this.owner.stayCallback);
			} else {
				this.owner.logEnterTokenFail();
			}
		} else {
			this.owner.logEnterTokenFail();
		}

	}
}
