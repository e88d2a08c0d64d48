package com.ellazo.android.fido.rpsdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * The permissions the FIDO client needs (the phone state, for the device id) and whether they are
 * granted: 312 when all are, 212 when one is not.
 */
public class PermissionHelper {

	public static final int GRANTED = 312;
	public static final int DENIED = 212;

	private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

	public String[] getPermissions() {
		return PERMISSIONS.clone();
	}

	public int checkPermissions(Context context) {
		for (String permission : PERMISSIONS) {
			if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
				return DENIED;
			}
		}
		return GRANTED;
	}
}
