/*
 * Clears the store bridge's packageDialog reference when the preview dialog is dismissed, so
 * ShowPackageItemRunnable does not try to dismiss it again.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.store.CompletionListener;

final class PackageItemDismissListener implements CompletionListener {

	final ShowPackageItemRunnable host;
	
	PackageItemDismissListener(final ShowPackageItemRunnable host) {
		this.host = host;
	}

	@Override
	public final void onComplete() {
		this.host.host.packageDialog = null;
	}

}
