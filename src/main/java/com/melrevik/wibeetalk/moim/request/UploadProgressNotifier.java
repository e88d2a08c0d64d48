/*
 * Runs on the main thread. It sets a progress percentage on the listener's PostFileInfo, then
 * notifies that object's observers with an upload-progress key.
 */
package com.melrevik.wibeetalk.moim.request;

final class UploadProgressNotifier implements Runnable {

	final VideoEncodingProgressListener owner;

	final int percent;

	UploadProgressNotifier(VideoEncodingProgressListener progressListener, int percent) {
		owner = progressListener;
		this.percent = percent;
	}

	@Override
	public final void run() {
		owner.fileInfo.setProgressPercentage(percent);
		owner.fileInfo.notifyObservers("notify_update_upload_progress");
	}
}
