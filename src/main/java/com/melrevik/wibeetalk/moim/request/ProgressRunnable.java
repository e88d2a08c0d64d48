/*
 * Runnable posted by UploadProgressCallback.onProgress. It forwards current and total to the
 * listener with progress 100, but only when code is 10000.
 */
package com.melrevik.wibeetalk.moim.request;

final class ProgressRunnable implements Runnable {
	final UploadProgressCallback owner;
	final int code;
	final int current;
	final int total;
	
	ProgressRunnable(UploadProgressCallback owner, int code, int current, int total) {
		this.owner 		= owner;
		this.code 		= code;
		this.current 	= current;
		this.total 		= total;
	}

	@Override
	public void run() {
		if(code == 10000 && owner.manager.listener != null) owner.manager.listener.onStateChanged(owner.manager.state, 10000, 100, current, total);
	}

}
