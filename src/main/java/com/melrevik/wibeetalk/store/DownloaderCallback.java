/*
 * Reacts to a FriendActionCallback outcome for an EmoticonPackageDownloader. Success continues
 * with the next package unless the package is no longer available, and failure dismisses.
 */
package com.melrevik.wibeetalk.store;

import com.melrevik.wibeetalk.FriendActionCallback;

final class DownloaderCallback implements FriendActionCallback {
	final EmoticonPackageDownloader downloader;

	DownloaderCallback(EmoticonPackageDownloader downloader) {
	        this.downloader = downloader;
    }
    @Override
    public final void onSuccess() {
        // A detached downloader does nothing on success, not even dismiss.
        if(downloader.detached)
        	return;

        // With a null packageId the availability lookup is skipped and the download goes ahead.
        if(downloader.packageId != null) {
	        if(EmoticonStore.getInstance().getAvailablePackage(downloader.getActivity(), downloader.packageId) == null) {
		        downloader.dismiss();
		        return;
	        }
        }

	downloader.downloadNextPackage();
    }

    @Override
    public final void onFailure() {
	downloader.dismiss();
    }
}
