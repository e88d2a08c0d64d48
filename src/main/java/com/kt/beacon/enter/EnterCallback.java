/*
 * Handles the server response to a beacon enter request and routes it to the service by service
 * type. Result 1 with code "B0000" dispatches the response; any other code, or result 2, starts a
 * token refresh.
 */
package com.kt.beacon.enter;

import android.content.Context;

import com.kt.beacon.event.BroadcastSender;
import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.data.DataDeviceTotal;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ResponseListener;

final class EnterCallback implements ResponseListener {
	final BeaconService service;
	EnterCallback(BeaconService service)
	{
		this.service = service;
	}

	@Override
	public final void onResponse(Context context, int result, ApiRequest request) {
		BeaconLogger.error("1st result : " + result);
		if(result == 1)
		{
			DataDeviceTotal total = (DataDeviceTotal) request.getResponse();
			BeaconLogger.dump("비콘 Enter : \n" + total.toString());
			
			// On any other code, checkReturnCode has already sent the refresh. Service types other
			// than "0001", "0002" and "0003" are ignored.
			if(service.checkReturnCode(total, service.reloginCallback)) {
				if(total.getServiceType().equals("0003")) {
					service.processEnterImmediate(request);
					return;

				}else if(total.getServiceType().equals("0002")) {
					service.scheduleEnterAlarms(request);
					return;
				}else if(total.getServiceType().equals("0001")) {
					BroadcastSender.getInstance().sendEventPush(service.getApplicationContext(), total);
					return;
				}
			}

		} else if(result == 2)
		{			
			// Any result other than 1 or 2 is ignored.
			service.refreshToken(service.reloginCallback);
		}
	}

}
