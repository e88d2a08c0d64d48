/*
 * Handles the step 4 response of an enter request. On result 1 with return code B0000 it
 * dispatches the DataDeviceTotal by service type, and otherwise it logs an enter token failure. In
 * every case it clears the service's enterBeacon.
 */
package com.kt.beacon.enter;

import android.content.Context;

import com.kt.beacon.event.BroadcastSender;
import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.data.DataDeviceTotal;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ResponseListener;

final class ResultCodeHandler implements ResponseListener {
	final BeaconService owner;

	ResultCodeHandler(BeaconService owner) {
		this.owner = owner;
	}

	@Override
	public final void onResponse(Context context, int result, ApiRequest request) {
		BeaconLogger.logStep("4th result : " + String.valueOf(result));
		if (result == 1) {
			DataDeviceTotal total = (DataDeviceTotal) request.getResponse();
			BeaconLogger.logEvent("\ube44\ucf58 Enter : \n" + total.toString());
			BeaconLogger.logDetail("dataDevice.getReturn_code() : " + total.getReturnCode());
			if (total.getReturnCode().equals("B0000")) {
				// dispatch on the event type of the response
				if (total.getServiceType().equals("0003")) {
					this.owner.processEnterImmediate(request);
				} else if (total.getServiceType().equals("0002")) {
					this.owner.scheduleEnterAlarms(request);
				} else if (total.getServiceType().equals("0001")) {
					BroadcastSender.getInstance();
					BroadcastSender.sendEventPush(this.owner.getApplicationContext(),
							total);
				}
			} else {
				this.owner.logEnterTokenFail();
			}
		} else {
			this.owner.logEnterTokenFail();
		}

		// A later enter request sees null here until onBeaconLost stores another beacon.
		this.owner.enterBeacon = null;
	}
}
