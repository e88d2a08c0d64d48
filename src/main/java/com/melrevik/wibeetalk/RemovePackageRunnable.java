/*
 * Deletes a downloaded emoticon package from the handler. It then resets the store's
 * available-package entry, when one exists, to download status 0 and tells the page through
 * onRemoveComplete.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.domains.AvailablePackageInfo;
import com.melrevik.wibeetalk.store.EmoticonStore;

final class RemovePackageRunnable implements Runnable {

	final StoreJavascriptInterface host;

	final String packageId;

	RemovePackageRunnable(final StoreJavascriptInterface host, final String packageId) {
		this.host = host;
		this.packageId = packageId;
	}

	@Override
	public final void run() {
		if (this.host.activity.destroyed)
			return;

		EmoticonStore.getInstance().deletePackage(this.host.activity, this.packageId, true);

		final AvailablePackageInfo info = EmoticonStore.getInstance().getAvailablePackage(this.host.activity, this.packageId);

		if (info != null)
			info.setDownloadStatus(0);

		// The page is told of the removal even when no available-package entry was found.
		this.host.callOnRemoveComplete(this.packageId);
	}

}
