/*
 * Click handler that dismisses the EmoticonPackageDownloader it was built with, whichever view was
 * clicked.
 */
package com.melrevik.wibeetalk.store;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final EmoticonPackageDownloader downloader;

	CancelClickListener(EmoticonPackageDownloader downloader) {
	        this.downloader = downloader;
    }

    @Override
    public final void onClick(View v) {
	downloader.dismiss();
    }
}
