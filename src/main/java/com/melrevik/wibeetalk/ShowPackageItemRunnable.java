/*
 * Opens the item preview dialog for a package on the UI thread, replacing any preview already
 * showing.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.store.PackageItemViewDialog;

final class ShowPackageItemRunnable implements Runnable {

	final StoreJavascriptInterface host;

	final String packageId;

	ShowPackageItemRunnable(final StoreJavascriptInterface host, final String packageId) {
		this.host = host;
		this.packageId = packageId;
	}

	@Override
	public final void run() {
		if (this.host.activity.destroyed)
			return;

		if (this.host.packageDialog != null) {
			try {
				// The old dismiss listener is removed first so that its late callback cannot clear
				// the reference to the new dialog. Exceptions while dismissing are only logged.
				this.host.packageDialog.setDismissListener(null);
				this.host.packageDialog.dismiss();
				this.host.packageDialog = null;
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}

		this.host.packageDialog = new PackageItemViewDialog();
		this.host.packageDialog.setItemUrl(packageId);
		this.host.packageDialog.show(this.host.activity.getSupportFragmentManager(), "popup");
		// The listener is attached after show and clears packageDialog when this dialog closes.
		this.host.packageDialog.setDismissListener(new PackageItemDismissListener(this));
	}

}
