/*
 * Logs the outcome of an app monitoring request. On status 1 it casts the response to
 * ResponseStatus and logs it at error level; on status 2 it logs a server failure, including to
 * the context log; any other status is ignored.
 */
package com.kt.beacon.event;

import android.content.Context;

import com.kt.beacon.network.data.ResponseStatus;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ResponseListener;

final class MonitoringResultHandler implements ResponseListener {

	@Override
	public final void onResponse(Context context, int statusCode,
								 ApiRequest request) {
		if (statusCode == 1) {
			ResponseStatus status = (ResponseStatus) request.getResponse();
			BeaconLogger.error(status.toString());
		} else {
			if (statusCode == 2) {
				BeaconLogger.error("SERVER_FAIL : " + statusCode);
				BeaconLogger.log(context, "앱모니터링 실패");
			}
		}
	}

}
