package com.google.android.gms.common;

/**
 * Stand-in for Google Play services: the error they report when an update would mend them.
 */
public class GooglePlayServicesRepairableException extends Exception {
	public GooglePlayServicesRepairableException(String message) {
		super(message);
	}
}
