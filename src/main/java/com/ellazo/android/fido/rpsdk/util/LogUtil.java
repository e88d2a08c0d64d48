package com.ellazo.android.fido.rpsdk.util;

import android.util.Log;

/**
 * Debug log of the FIDO client's screen.
 */
public final class LogUtil {

	private LogUtil() {
	}

	public static void log(String tag, String message) {
		Log.d(tag, message);
	}
}
