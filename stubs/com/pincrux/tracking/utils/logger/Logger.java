/*
 * Stand-in for the Pincrux tracking SDK's logger (no registry serves the SDK): hands the message
 * on to android.util.Log.
 */
package com.pincrux.tracking.utils.logger;

import android.util.Log;

public final class Logger {

	public static void d(String tag, String message) {
		Log.d(tag, message);
	}
}
