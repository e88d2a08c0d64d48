/*
 * Runs on the activity handler when posted by the store bridge, and skips all work once the
 * activity is destroyed.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.store.EmoticonStore;
import com.melrevik.wibeetalk.tools.GeneralUtils;

import java.util.List;

final class AvailablePackagesRunnable implements Runnable {

	final StoreJavascriptInterface host;

	AvailablePackagesRunnable(final StoreJavascriptInterface host) {
		this.host = host;
	}

	@Override
	public final void run() {
		if (this.host.activity.destroyed)
			return;

		final List<String> packageIds = EmoticonStore.getInstance().getDownloadedPackageIds(this.host.activity.getApplicationContext());

		// The downloaded ids go to the page as a single string joined with commas.
		final String packageIdString = GeneralUtils.joinStrings(packageIds, ",");

		this.host.callOnResponseAvailablePackages(packageIdString);
	}

}
