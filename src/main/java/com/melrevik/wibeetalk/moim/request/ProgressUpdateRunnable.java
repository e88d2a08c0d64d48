/*
 * Runnable posted by UploadProgressCallback.onProgressPosted. It passes code as the listener's
 * progress argument, together with current and total, whatever value code has.
 */
package com.melrevik.wibeetalk.moim.request;

final class ProgressUpdateRunnable implements Runnable {
	final UploadProgressCallback owner;
	final int code;
	final int current;
	final int total;
	ProgressUpdateRunnable(UploadProgressCallback owner, int code, int current, int total) {
		this.owner 		= owner;
		this.code 		= code;
		this.current 	= current;
		this.total 		= total;
	}

	@Override
	public void run() {
		if(owner.manager.listener != null) owner.manager.listener.onStateChanged(owner.manager.state, 10000, code, current, total);
	}
}
