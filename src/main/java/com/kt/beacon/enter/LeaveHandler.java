/*
 * Handles the response of a leave request. On result 1 it checks the return code and dispatches
 * the DataDeviceTotal by service type, and on any other result it refreshes the token with
 * refreshCallback.
 */
package com.kt.beacon.enter;

import android.content.Context;

import com.kt.beacon.event.BroadcastSender;
import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.data.DataDeviceTotal;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ResponseListener;

final class LeaveHandler implements ResponseListener {
	final BeaconService owner;

	LeaveHandler(BeaconService owner) {
		this.owner = owner;
	}

	@Override
	public final void onResponse(Context context, int result, ApiRequest request) {
		if (result == 1) {
			DataDeviceTotal total = (DataDeviceTotal) request.getResponse();
			BeaconService service = this.owner;
			if (service.checkReturnCode(total, service.refreshCallback)) {
				BeaconLogger.logEvent("비콘 Leave : \n" + total.toString());
				// Service type 0003 is processed immediately, 0002 is processed as leave events,
				// and 0001 is broadcast as a push; any other type is ignored after logging.
				if (total.getServiceType().equals("0003")) {
					this.owner.processLeaveImmediate(request);
				} else if (total.getServiceType().equals("0002")) {
					this.owner.processLeaveEvents(request);
				} else if (total.getServiceType().equals("0001")) {
					BroadcastSender.getInstance();
					BroadcastSender.sendEventPush(this.owner.getApplicationContext(),
							total);
				}
			}
		} else {
			BeaconService service = this.owner;
			service.refreshToken(service.refreshCallback);
		}

	}
}
