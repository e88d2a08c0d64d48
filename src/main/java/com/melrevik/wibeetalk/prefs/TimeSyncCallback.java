/*
 * Takes the result map of a time sync call and records it in static fields of PreferenceStore. The
 * raw "time" value goes into apiHost as a string, the local clock at receipt into lastSyncTime,
 * and the parsed server moment into lastParsedDate. A failed call or an absent "time" entry leaves
 * all three fields untouched.
 */
package com.melrevik.wibeetalk.prefs;

import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.ResultCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class TimeSyncCallback implements Callback {
	final PreferenceStore owner;
	final ResultCallback listener = null;

	TimeSyncCallback(PreferenceStore owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(boolean success, Map<String, Object> result) {
		if(success && result.get("time") != null) {
			PreferenceStore.apiHost = String.valueOf(result.get("time"));
			// The device clock in milliseconds is paired with the server reading, so both describe
			// the same moment.
			PreferenceStore.lastSyncTime = (new Date()).getTime();
			// the server reports its time as yyMMddHHmmss in Korean time (GMT+9)
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss", Locale.KOREA);

			dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0900"));
			try {
				// A string that does not parse resets lastParsedDate to null rather than keeping
				// an older date. apiHost and lastSyncTime still take the new reading.
				PreferenceStore.lastParsedDate = dateFormat.parse(PreferenceStore.apiHost);
			}catch(ParseException e) {
				PreferenceStore.lastParsedDate = null;
				e.printStackTrace();
			}

			if(listener != null) {
				listener.onResult(true);
			}
		}else if(listener != null) {
			listener.onResult(false);
		}
	}
}
