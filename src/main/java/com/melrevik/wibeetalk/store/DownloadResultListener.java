/*
 * Handles the result of fetching a package's info for the downloader. On success, unless the
 * downloader was canceled or dismissed, it saves the info and raw response through the
 * EmoticonStore singleton and starts the archive download. On error, unless dismissed, it reports
 * to the callback and shows the failure view.
 */
package com.melrevik.wibeetalk.store;

import com.melrevik.wibeetalk.domains.PackageInfo;

final class DownloadResultListener implements PackageDownloadListener {
	final EmoticonPackageDownloader downloader;

	DownloadResultListener(EmoticonPackageDownloader downloader) {
	        this.downloader = downloader;
    }

    @Override
    public final void onDownloaded(PackageInfo info, String responseContent) {
	if (downloader.canceled) {
		return;
	    }
	if (downloader.dismissed) {
		return;
	    }
	// The info is saved before the archive fetch starts.
	EmoticonStore.getInstance().savePackageInfo(downloader.getActivity(), info, responseContent);
	EmoticonPackageDownloader.startArchiveDownload(downloader, info);
    }

    @Override
    public final void onDownloadError(Throwable throwable) {
	if (downloader.dismissed) {
		return;
	    }
	// The error message is passed through onDownloadFailure, with null when there is no throwable.
	if (downloader.callback != null) {
		if (throwable != null) {
			downloader.callback.onDownloadFailure(throwable.getMessage());
		    } else {
			downloader.callback.onDownloadFailure(null);
		    }
	    }
	downloader.showDownloadFailure();
    }
}
