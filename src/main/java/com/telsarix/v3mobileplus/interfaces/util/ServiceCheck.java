/*
 * Package and URL helpers for the connector: install and enabled checks through the
 * PackageManager, their combination into a status code, and opening a URL in a viewer activity.
 */
package com.telsarix.v3mobileplus.interfaces.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class ServiceCheck {
	public static boolean isPackageInstalled(Context context, String packageName) {
		PackageManager packageManager = context.getPackageManager();
		try {
			// Only success matters; NameNotFoundException means the package is not installed.
			packageManager.getPackageInfo(packageName, 16384);
		} catch (PackageManager.NameNotFoundException exception) {
			return false;
		}
		return true;
	}
	public static boolean isPackageEnabled(Context context, String packageName) {
		PackageManager packageManager = context.getPackageManager();
		ApplicationInfo applicationInfo = null;
		try {
			// Any failure counts as enabled, so a missing package reports true here.
			applicationInfo = packageManager.getApplicationInfo(packageName, 16384);
		} catch (Exception exception) {
			return true;
		}
		return applicationInfo.enabled;
	}
	public static int openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed so the activity can start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
        return 0;
	}

	/** 0 when the package is installed and enabled, else the connector's error code 101 or 107. */
	public static int checkStatus(Context context, String packageName) {
		// Install is checked first because isPackageEnabled returns true for missing packages.
		if (!isPackageInstalled(context, packageName)) {
			return 101;
		}
		return isPackageEnabled(context, packageName) ? 0 : 107;
	}
}
