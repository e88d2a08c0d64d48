/*
 * Handles the step 3 response like DeviceInfoHandler. After storing the tokens and reconciling the
 * settings and UUID list versions, it resends the stored enter beacon rather than the position.
 */
package com.kt.beacon.enter;

import android.content.Context;

import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.data.SettingsTokenResponse;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ResponseListener;
import com.kt.beacon.prefs.PrefsStore;
import com.kt.beacon.settings.BeaconSettings;

final class PushDeviceInfoHandler implements ResponseListener {
	final BeaconService owner;

	PushDeviceInfoHandler(BeaconService owner) {
		this.owner = owner;
	}

	@Override
	public final void onResponse(Context context, int result, ApiRequest request) {
		BeaconLogger.logStep("3rd result : " + String.valueOf(result));
		if (result == 1) {
			SettingsTokenResponse response = (SettingsTokenResponse) request
					.getResponse();
			String settingsVersion = response.getSettingsVersion();
			PrefsStore.setRequestType(context, response.getRequestType());
			PrefsStore.saveToken(this.owner.getApplicationContext(),
					response.getAccessToken(), response.getRefreshToken(),
					response.getExpiresIn());
			// Only a token accepted by hasValidToken lets the versions be checked and the enter
			// request go out; otherwise, as for any result other than 1, logEnterTokenFail is
			// called.
			if (PrefsStore.hasValidToken(this.owner.getApplicationContext())) {
				BeaconSettings.getInstance();
				BeaconSettings.checkSettingsVersion(context, settingsVersion);
				BeaconSettings.getInstance();
				BeaconSettings.checkUuidListVersion(context, response.getUuidListVersion());
				// The beacon comes from the service's enterBeacon field, which onBeaconLost sets
				// and ResultCodeHandler clears to null.
				this.owner.requestEnter(this.owner.enterBeacon,
						this.owner.leaveTokenCallback);
			} else {
				this.owner.logEnterTokenFail();
			}
		} else {
			this.owner.logEnterTokenFail();
		}

	}
}
