/*
 * Runnable wrapper that delegates to its task field; RunnableQueue defers these until the looper
 * is idle.
 */
package com.melrevik.wibeetalk.tools;

final class QueuedRunnable implements Runnable {
	Runnable task;

	@Override
	public final void run() {
		task.run();
	}
}
