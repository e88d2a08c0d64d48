/*
 * Click handler that dismisses the downloader on any click, whatever view was clicked.
 */
package com.melrevik.wibeetalk.store;

import android.view.View;

final class FailureDismissClickListener implements View.OnClickListener {
	final EmoticonPackageDownloader downloader;

	FailureDismissClickListener(EmoticonPackageDownloader downloader) {
	        this.downloader = downloader;
    }

    @Override
    public final void onClick(View v) {
	downloader.dismiss();
    }
}
