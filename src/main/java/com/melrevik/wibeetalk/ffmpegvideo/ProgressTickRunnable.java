/*
 * Sends one empty message to PlaybackProgressHandler when none is pending, so queued ticks do not
 * pile up.
 */
package com.melrevik.wibeetalk.ffmpegvideo;

final class ProgressTickRunnable implements Runnable {
	final PlaybackProgressHandler handler;

	ProgressTickRunnable(PlaybackProgressHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void run() {
		if (!this.handler.updatePending) {
			this.handler.updatePending = true;
			this.handler.sendEmptyMessage(0);
		}
	}
}
