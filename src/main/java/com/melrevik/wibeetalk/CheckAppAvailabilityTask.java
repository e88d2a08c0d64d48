/*
 * Checks off the main thread which of a comma-separated set of package names are installed.
 * onPostExecute then hands the JSON result to the page through the bridge unless the activity has
 * been destroyed.
 */
package com.melrevik.wibeetalk;

import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

final class CheckAppAvailabilityTask extends AsyncTask<String, Void, String> {

	final DontalkJsBridge host;

	CheckAppAvailabilityTask(final DontalkJsBridge host) {
		super();

		this.host = host;
	}

	@Override
	protected final String doInBackground(final String... params) {
		return checkInstalledPackages(params);
	}

	@Override
	protected final void onPostExecute(final String result) {
		if (!this.host.activity.destroyed) {
			this.host.callOnCheckApplicationAvailability(result);
		}
	}

	private String checkInstalledPackages(final String... params) {
		final String packageIds = params[0];
		// split never returns null, but input made only of commas, such as ",,", gives an empty
		// array and a null result.
		final String[] packageArray = packageIds.split(",");

		if (this.host.activity.destroyed || packageArray == null || packageArray.length <= 0)
			return null;

		final Map<String, Boolean> results = new HashMap<String, Boolean>();

		final PackageManager packageManager = this.host.activity.getPackageManager();

		for (int i = 0; i < packageArray.length; i++) {
			final String packageId = packageArray[i];

			boolean available = true;

			try {
				// A NameNotFoundException marks the package as not installed, and any other
				// outcome counts as installed.
				packageManager.getPackageInfo(packageId, PackageManager.GET_ACTIVITIES);
			} catch (final PackageManager.NameNotFoundException e) {
				available = false;
			}

			if (available) {
				results.put(packageId, true);
			} else {
				results.put(packageId, false);
			}
		}

		// For "a.b,c.d" with only a.b installed, the result is {"a.b":true,"c.d":false}. A
		// repeated name collapses to one key, and key order is not fixed.
		if (results.size() > 0) {
			final Gson gson = new Gson();
			final String strResult = gson.toJson(results);

			return strResult;
		}

		return null;
	}

}
