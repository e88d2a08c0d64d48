/*
 * Posted to the UI thread, it fills the listener's bar to 100 and labels it with the counts, so
 * progress 3 of total 5 shows "100%  3/5".
 */
package com.melrevik.wibeetalk;

final class ProgressUpdateRunnable implements Runnable {
	final PostSendProgressListener parent;
	final int progress;
	final int total;
	ProgressUpdateRunnable(PostSendProgressListener parent, int progress, int total) {
		this.parent = parent;
		this.progress = progress;
		this.total = total;
	}

	@Override
	public void run() {
		parent.progressBar.setProgress(100);
		final String message = String.format("%3d%%  %d/%d", 100, progress, total);
		parent.progressText.setText(message);
	}
}
