/*
 * Handles the step 1 response of an enter request. It hands the request to processEnterImmediate
 * when the service's return code check passes, or refreshes the token on result 2.
 */
package com.kt.beacon.enter;

import android.content.Context;

import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.data.DataDeviceTotal;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ResponseListener;

final class EnterResultHandler implements ResponseListener {
	final BeaconService owner;

	EnterResultHandler(BeaconService owner) {
		this.owner = owner;
	}

	@Override
	public final void onResponse(Context context, int result, ApiRequest request) {
		BeaconLogger.logStep("1st result : " + String.valueOf(result));
		BeaconService service;
		if (result == 1) {
			DataDeviceTotal total = (DataDeviceTotal) request.getResponse();
			BeaconLogger.logEvent("비콘 Enter : \n" + total.toString());
			service = this.owner;
			if (service.checkReturnCode(total, service.leaveDeviceCallback)) {
				this.owner.processEnterImmediate(request);
			}
		} else if (result == 2) {
			service = this.owner;
			service.refreshToken(service.leaveDeviceCallback);
		}

	}
}
