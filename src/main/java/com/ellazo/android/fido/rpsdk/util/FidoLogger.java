package com.ellazo.android.fido.rpsdk.util;

import android.util.Log;

/**
 * The FIDO client's log, tagged by the calling class.
 */
public final class FidoLogger {

	private FidoLogger() {
	}

	public static void info(String tag, String message) {
		Log.i(tag, message);
	}

	public static void error(String tag, String message) {
		Log.e(tag, message);
	}

	public static void log(String tag, String message) {
		Log.d(tag, message);
	}
}
