/*
 * Logs the outcome of a registration request. On status 1 it casts the response to ResponseNotice
 * and logs it at error level; on status 2 it logs a server failure to both logs; any other status
 * is ignored.
 */
package com.kt.beacon.event;

import android.content.Context;

import com.kt.beacon.network.data.ResponseNotice;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ResponseListener;

final class RegistrationResultHandler implements ResponseListener {

	@Override
	public final void onResponse(Context context, int statusCode,
								 ApiRequest request) {
		if (statusCode == 1) {
			ResponseNotice status = (ResponseNotice) request.getResponse();
			BeaconLogger.error(status.toString());
		} else if (statusCode == 2) {
			BeaconLogger.error("SERVER_FAIL : " + statusCode);
			BeaconLogger.log(context, "테스트 등록 실패");
		}
	}

}
