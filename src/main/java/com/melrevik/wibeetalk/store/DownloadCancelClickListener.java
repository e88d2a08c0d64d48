/*
 * Click handler that sends every click to the downloader's cancelDownload, whatever view was
 * clicked.
 */
package com.melrevik.wibeetalk.store;

import android.view.View;

final class DownloadCancelClickListener implements View.OnClickListener {
	final EmoticonPackageDownloader downloader;

	DownloadCancelClickListener(EmoticonPackageDownloader downloader) {
	        this.downloader = downloader;
    }

    @Override
    public final void onClick(View v) {
	downloader.cancelDownload();
    }
}
