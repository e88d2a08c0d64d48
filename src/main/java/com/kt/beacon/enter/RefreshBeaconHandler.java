/*
 * Handles the step 2 response of a token refresh on the enter path. On result 1 it takes a
 * TokenResponse and saves its request type and tokens. When the saved token is valid, it
 * reconciles the settings and UUID list versions before resending the service's enterBeacon with
 * leaveTokenCallback.
 */
package com.kt.beacon.enter;

import android.content.Context;

import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.data.TokenResponse;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ResponseListener;
import com.kt.beacon.prefs.PrefsStore;
import com.kt.beacon.settings.BeaconSettings;

final class RefreshBeaconHandler implements ResponseListener {
	final BeaconService owner;

	RefreshBeaconHandler(BeaconService owner) {
		this.owner = owner;
	}

	@Override
	public final void onResponse(Context context, int result, ApiRequest request) {
		BeaconLogger.logStep("2nd result : " + String.valueOf(result));
		// Only result 1 is treated as carrying a TokenResponse, so the cast sits inside this
		// branch.
		if (result == 1) {
			BeaconLogger.logEvent("리플래시토큰");
			TokenResponse response = (TokenResponse) request.getResponse();
			ResponseListener pendingListener = this.owner.enterTokenCallback;
			String settingsVersion = response.getSettingsVersion();
			PrefsStore.setRequestType(context, response.getRequestType());
			PrefsStore.saveToken(this.owner.getApplicationContext(),
					response.getAccessToken(), response.getRefreshToken(),
					response.getExpiresIn());
			// Validity is judged on what PrefsStore now holds, so this check has to come after
			// saveToken writes the response's tokens.
			if (PrefsStore.hasValidToken(this.owner.getApplicationContext())) {
				BeaconSettings.getInstance();
				BeaconSettings.checkSettingsVersion(context, settingsVersion);
				BeaconSettings.getInstance();
				BeaconSettings.checkUuidListVersion(context, response.getUuidListVersion());
				// resend the stored beacon with the new token
				this.owner.requestEnter(this.owner.enterBeacon,
						this.owner.leaveTokenCallback);
			} else {
				// Both a refused token and a non-1 result ask for a password token with
				// the enter token callback.
				this.owner.requestPasswordToken(pendingListener);
			}
		} else {
			this.owner.requestPasswordToken(this.owner.enterTokenCallback);
		}

	}
}
