/*
 * Handles the step 2 response of a token refresh on the location path, in the same way as
 * RefreshBeaconHandler. On result 1 it saves the TokenResponse's request type and tokens. When the
 * saved token is valid, it reconciles the settings and UUID list versions before resending the
 * service's stored coordinates with stayCallback.
 */
package com.kt.beacon.enter;

import android.content.Context;

import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.data.TokenResponse;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ResponseListener;
import com.kt.beacon.prefs.PrefsStore;
import com.kt.beacon.settings.BeaconSettings;

final class RefreshTokenHandler implements ResponseListener {
	final BeaconService owner;

	RefreshTokenHandler(BeaconService owner) {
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
			ResponseListener pendingListener = this.owner.locationCallback;
			PrefsStore.setRequestType(context, response.getRequestType());
			PrefsStore.saveToken(this.owner.getApplicationContext(),
					response.getAccessToken(), response.getRefreshToken(),
					response.getExpiresIn());
			// The check reads the tokens just saved; the coordinates sent next are 0.0 if
			// LeaveResultHandler cleared them after an earlier response.
			if (PrefsStore.hasValidToken(this.owner.getApplicationContext())) {
				BeaconSettings.getInstance();
				BeaconSettings.checkSettingsVersion(context,
						response.getSettingsVersion());
				BeaconSettings.getInstance();
				BeaconSettings.checkUuidListVersion(context,
						response.getUuidListVersion());
				// resend the stored position with the new token
				this.owner.requestLocation(this.owner.longitude,
						this.owner.latitude, this.owner.stayCallback);
			} else {
				// Both a refused token and a non-1 result ask for a password token with the location
				// token callback.
				this.owner.requestPasswordToken(pendingListener);
			}
		} else {
			this.owner.requestPasswordToken(this.owner.locationCallback);
		}

	}
}
