/*
 * Runs one progress update. The reported value is rescaled and forwarded to the owner's
 * TransferCallback. It then drives the upload state of the owner's PostFileInfo, sending start,
 * progress or finish notifications.
 */
package com.melrevik.wibeetalk.moim.request;

final class UploadProgressRunnable implements Runnable {

	UploadProgressRunnable(UploadProgressListener owner, long bytesCurrent,
			String key) {
		this.owner = owner;
		this.bytes = bytesCurrent;
		this.uploadKey = key;
	}

	@Override
	public void run() {
		// scale the reported percentage into the range left above startPercent
		double progressF = bytes;
		// For example, startPercent 20 and a reported 50 give 50 / 100 * 80 = 40, then 40 + 20 =
		// 60. A reported 100 always gives exactly 100.
		progressF = progressF / 100.0 * (100 - owner.startPercent);
		int progress = (int) progressF + owner.startPercent;
		if (owner.listener != null)
			owner.listener.onFileProgress(uploadKey, progress);

		// A canceled file still forwards progress to the listener above, but its own state and
		// observers are left alone.
		if (!owner.fileInfo.isCanceled()) {
			if (!owner.fileInfo.isUploadProgressing()) {
				owner.fileInfo.setProgressPercentage(progress);
				// A first update already at 100 sends start and then finish, so observers see a
				// start before a finish even for a one-step upload.
				if (progress < 100) {
					owner.fileInfo.setUploadProgressing(true);
					owner.fileInfo
							.notifyObservers("notify_update_upload_start");
				} else {
					owner.fileInfo
							.notifyObservers("notify_update_upload_start");
					owner.fileInfo.setUploadProgressing(false);
					owner.fileInfo
							.notifyObservers("notify_update_upload_finish");
				}
			} else {
				owner.fileInfo.setProgressPercentage(progress);
				// Once progressing, any value of 100 or more ends the upload and clears the flag;
				// smaller values send a progress notice.
				if (progress >= 100) {
					owner.fileInfo.setUploadProgressing(false);
					owner.fileInfo
							.notifyObservers("notify_update_upload_finish");
				} else
					owner.fileInfo
							.notifyObservers("notify_update_upload_progress");
			}
		}
	}
	
	final UploadProgressListener owner;
	final String uploadKey;
	final long bytes;
}
