package com.kt.beacon.network.request;

import com.kt.beacon.BeaconConfig;
import android.content.Context;

import com.kt.beacon.event.ErrorMessages;
import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.parser.DebugResponseParser;
import com.kt.beacon.network.data.StringPair;
import com.kt.beacon.prefs.PrefsStore;

/******************************
 * ApiRequest for error report request API
 *****************************/

public final class ErrorReportRequest extends ApiRequest {
	public ErrorReportRequest(final Context context, final String errorCode) {
		clearHeaders();
		getHeaders().add(new StringPair("Authorization", "Bearer " + PrefsStore.getAccessToken(context)));
		StringBuilder builder = new StringBuilder(BeaconConfig.serverUrl + "/v3/device/app/monitoring?");

		builder.append("error_code=" + errorCode);
		// The message is looked up from the same code and appended as returned, so both the code
		// and its text travel in the query.
		builder.append("&error_msg=" + ErrorMessages.getErrorMessage(errorCode));
		setUrl(builder.toString());

		BeaconLogger.debug("url : " + builder.toString());

		setParser(new DebugResponseParser());
	}
}
