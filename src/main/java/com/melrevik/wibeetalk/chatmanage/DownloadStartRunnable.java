/*
 * When run, tells the ChatFileUtil listener, if one is set, that a download started.
 */
package com.melrevik.wibeetalk.chatmanage;

final class DownloadStartRunnable implements Runnable {
	final ChatFileUtil owner;
	final int status;

	DownloadStartRunnable(ChatFileUtil owner, int status) {
		this.owner = owner;
		this.status = status;
	}

	@Override
	public final void run() {
		if (owner.listener != null) {
			owner.listener.onStart();
		}
	}
}
