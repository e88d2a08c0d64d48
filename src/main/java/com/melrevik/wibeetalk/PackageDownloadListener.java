/*
 * Relays single-package download events from EmoticonPackageDownloader back to the store web page
 * through StoreJavascriptInterface. Success and failure are dropped once the activity is
 * destroyed, since the page's WebView belongs to it.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.store.EmoticonPackageDownloader;
import com.melrevik.wibeetalk.store.PackageDownloaderListener;

final class PackageDownloadListener implements PackageDownloaderListener {

	final StoreJavascriptInterface host;

	PackageDownloadListener(final StoreJavascriptInterface host) {
		this.host = host;
	}

	@Override
	public final void onDownloadSuccess(final String packageId) {
		if (this.host.activity.destroyed)
			return;

		// The id is passed on raw; callOnDownloadComplete escapes it before it is placed in the
		// script.
		this.host.callOnDownloadComplete(packageId);
	}

	@Override
	public final void onDownloadFailure(final String packageId) {
		if (this.host.activity.destroyed)
			return;

		this.host.callOnDownloadFailed(packageId);
	}

	@Override
	public final void onDownloadStart(final EmoticonPackageDownloader downloader) {
		// 다이얼로그 내리기.
		if (downloader != null)
			downloader.dismiss();
		
		// After the downloader dialog is closed, an alert built on the activity shows the
		// already-installed message, with null passed for both button arguments.
		final CustomAlertDialog dialog = new CustomAlertDialog(this.host.activity);
		dialog.setMessageWithButtons(this.host.activity.getString(R.string.dontalk_emoticon_download_already_installed), null, null);
		dialog.show();
	}

}
