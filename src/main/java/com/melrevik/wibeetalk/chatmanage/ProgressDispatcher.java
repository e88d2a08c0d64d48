/*
 * Posted to the main thread by ImportTask for each record step; forwards progress and total to the
 * listener when one is set.
 */
package com.melrevik.wibeetalk.chatmanage;

final class ProgressDispatcher implements Runnable {
	final ImportTask task;
	final int progress;
	final int total;

	ProgressDispatcher(ImportTask task, int progress, int total) {
		this.task = task;
		this.progress = progress;
		this.total = total;
	}

	@Override
	public final void run() {
		if (task.listener != null) {
			task.listener.onProgress(progress, total);
		}
	}
}
