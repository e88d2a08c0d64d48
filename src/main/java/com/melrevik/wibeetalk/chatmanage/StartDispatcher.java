/*
 * Posted once the backup header is accepted; calls onStart on the main thread, without passing on
 * the stored total.
 */
package com.melrevik.wibeetalk.chatmanage;

final class StartDispatcher implements Runnable {
	final ImportTask task;
	final int total;

	StartDispatcher(ImportTask task, int total) {
		this.task = task;
		this.total = total;
	}

	@Override
	public final void run() {
		if (task.listener != null) {
			task.listener.onStart();
		}
	}
}
