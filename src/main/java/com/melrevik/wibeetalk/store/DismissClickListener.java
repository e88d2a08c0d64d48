/*
 * Click handler that dismisses the EmoticonPackageDownloader it was built with, whichever view was
 * clicked.
 */
package com.melrevik.wibeetalk.store;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final EmoticonPackageDownloader downloader;

	DismissClickListener(EmoticonPackageDownloader downloader) {
	        this.downloader = downloader;
    }

    @Override
    public final void onClick(View v) {
	downloader.dismiss();
    }
}
