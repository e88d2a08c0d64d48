/*
 * Stand-in for Google Play services' push receiver, which can't be had here: a plain wakeful
 * receiver, so the app's subclass hands the push intents it gets to its service.
 */
package com.google.android.gms.gcm;

import android.support.v4.content.WakefulBroadcastReceiver;

public class GcmReceiver extends WakefulBroadcastReceiver {
	@Override
	public void onReceive(android.content.Context context, android.content.Intent intent) {
	}
}
