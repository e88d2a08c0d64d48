/*
 * Ticks every 50 ms while recording. Each tick adds the wall-clock time since the last tick to the
 * recorded total and pushes that total to the progress display.
 */
package com.melrevik.wibeetalk.ffmpegvideo;

final class ElapsedTimeRunnable implements Runnable {
	final VideoRecorderActivity activity;

	ElapsedTimeRunnable(VideoRecorderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		// On the first tick after a start, the start time moves to now, so the delay before this
		// tick is not counted.
		if (this.activity.pendingStop) {
			this.activity.recordingStartTime = System.currentTimeMillis();
		}
		this.activity.pendingStop = false;
		long now = System.currentTimeMillis();
		// Example: total 1000, start 5000 and now 5050 give 1050.
		this.activity.recordedMillis = ((int) (this.activity.recordedMillis
				+ now - this.activity.recordingStartTime));
		this.activity.recordingStartTime = now;
		this.activity.setProgressMillis(this.activity.recordedMillis);
		if (this.activity.recording) {
			this.activity.uiHandler.postDelayed(this, 50);
		}
	}
}
