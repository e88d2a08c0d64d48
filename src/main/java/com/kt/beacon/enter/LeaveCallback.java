/*
 * Handles the leave response. With result 1 and code "B0000" it dispatches by service type;
 * otherwise it only logs. Unlike the enter path, it starts no token refresh.
 */
package com.kt.beacon.enter;

import android.content.Context;

import com.kt.beacon.event.BroadcastSender;
import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.data.DataDeviceTotal;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ResponseListener;

final class LeaveCallback implements ResponseListener {
	final BeaconService service;
	LeaveCallback(BeaconService service)
	{
		this.service = service;
	}

	@Override
	public final void onResponse(Context context, int result, ApiRequest request) {
		if(result == 1)
		{
			DataDeviceTotal total = (DataDeviceTotal) request.getResponse();
			BeaconLogger.dump("비콘 Leave : \n" + total.toString());
			if(total.getReturnCode().equals("B0000"))
			{
				if(total.getServiceType().equals("0003")) {
					service.processLeaveImmediate(request);

				}else if(total.getServiceType().equals("0002")) {
					// This call must happen before leaveBeacon is cleared below, because
					// processLeaveEvents builds its alarm cancellation key from that field.
					service.processLeaveEvents(request);

				}else if(total.getServiceType().equals("0001")) { // 푸쉬
					BroadcastSender.getInstance().sendEventPush(service.getApplicationContext(), total);
				}

			} else {
				service.logEnterTokenFail();
			}	

		}else{
			service.logEnterTokenFail();
		}

		// Runs on every path, success or failure, so each leave response consumes the stored
		// beacon.
		service.leaveBeacon = null;
	}

}
