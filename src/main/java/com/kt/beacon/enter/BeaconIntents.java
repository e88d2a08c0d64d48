/*
 * Builds a broadcast action name by appending ".BEACONENTER" to the calling app's package name.
 */
package com.kt.beacon.enter;

import android.content.Context;

public final class BeaconIntents {
	public static String getBeaconEnterAction(Context context) {
		return (new StringBuilder(String.valueOf(context.getPackageName())))
				.append(".BEACONENTER").toString();
	}
}
