/*
 * When run, forwards a progress update of current out of total to the ChatFileUtil listener, if
 * one is set.
 */
package com.melrevik.wibeetalk.chatmanage;

final class DownloadProgressRunnable implements Runnable {
	final ChatFileUtil owner;
	final int current;
	final int total;

	DownloadProgressRunnable(ChatFileUtil owner, int current, int total) {
		this.owner = owner;
		this.current = current;
		this.total = total;
	}

	@Override
	public final void run() {
		if (owner.listener != null) {
			owner.listener.onProgress(current, total);
		}
	}
}
