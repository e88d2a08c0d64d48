/*
 * Handles the reply to a password-token request on the leave path. With result 1 it stores the
 * request type and the tokens. If a complete token is then stored, it checks the settings and UUID
 * list versions and resends the pending leave through leaveCallback; otherwise it logs a leave
 * token failure.
 */
package com.kt.beacon.enter;

import android.content.Context;

import com.kt.beacon.network.data.SettingsTokenResponse;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ResponseListener;
import com.kt.beacon.prefs.PrefsStore;
import com.kt.beacon.settings.BeaconSettings;

final class LeaveTokenCallback implements ResponseListener {
	final BeaconService service;
	LeaveTokenCallback(BeaconService service)
	{
		this.service = service;
	}

	@Override
	public final void onResponse(Context context, int result, ApiRequest request) {
		if(result == 1)
		{
			SettingsTokenResponse response = (SettingsTokenResponse) request.getResponse();
			// The request type is stored before the resend, so the Both/Leave check in
			// requestLeave sees the server's new value.
			PrefsStore.setRequestType(context, response.getRequestType());
			PrefsStore.saveToken(service.getApplicationContext(), response.getAccessToken(), response.getRefreshToken(), response.getExpiresIn());

			if(PrefsStore.hasValidToken(service.getApplicationContext())){
				BeaconSettings.getInstance().checkSettingsVersion(context, response.getSettingsVersion());
				BeaconSettings.getInstance().checkUuidListVersion(context, response.getUuidListVersion());
				service.requestLeave(service.leaveBeacon, service.leaveCallback);
			}else{
				service.logLeaveTokenFail();
			}

		}else{
			service.logLeaveTokenFail();
		}
	}

}
