/*
 * Delivers the import's final code on the main thread; a cancelled task always reports 3 instead
 * of the code it was built with, and a null listener gets nothing.
 */
package com.melrevik.wibeetalk.chatmanage;

final class ResultDispatcher implements Runnable {
	final ImportTask task;
	final int result;

	ResultDispatcher(ImportTask task, int result) {
		this.task = task;
		this.result = result;
	}

	@Override
	public final void run() {
		if (task.listener != null) {
			new StringBuilder("onFinish(), cancel is ").append(task.isCancelled());
			if (task.isCancelled()) {
				task.listener.onFinish(3);
			} else {
				task.listener.onFinish(result);
			}
		}
	}
}
