/*
 * Handles the step 4 response, passing it to processEnterImmediate only on result 1 with return
 * code B0000, and otherwise logging an enter token failure.
 */
package com.kt.beacon.enter;

import android.content.Context;

import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.data.DataDeviceTotal;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ResponseListener;

final class LeaveResultHandler implements ResponseListener {
	final BeaconService owner;

	LeaveResultHandler(BeaconService owner) {
		this.owner = owner;
	}

	@Override
	public final void onResponse(Context context, int result, ApiRequest request) {
		BeaconLogger.logStep("4th result : " + String.valueOf(result));
		if (result == 1) {
			DataDeviceTotal total = (DataDeviceTotal) request.getResponse();
			BeaconLogger.logEvent("비콘 Enter : \n" + total.toString());
			BeaconLogger.logDetail("dataDevice.getReturn_code() : " + total.getReturnCode());
			// Unlike ResultCodeHandler, this handler does not check the service type, so every
			// B0000 response goes to processEnterImmediate.
			if (total.getReturnCode().equals("B0000")) {
				this.owner.processEnterImmediate(request);
			} else {
				this.owner.logEnterTokenFail();
			}
		} else {
			this.owner.logEnterTokenFail();
		}

		// the stored position is cleared whatever the outcome
		this.owner.latitude = 0.0D;
		// Until onLocationReceived stores a new position, later reads of the service's coordinates
		// get 0.0.
		this.owner.longitude = 0.0D;
	}
}
