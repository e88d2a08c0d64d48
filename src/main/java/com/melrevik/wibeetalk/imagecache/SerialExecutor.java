/*
 * Wraps each task so that, when it ends, the next queued one goes to the pool; active is the one
 * running.
 */
package com.melrevik.wibeetalk.imagecache;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs the tasks one after another on the background pool.
 */
final class SerialExecutor implements Executor {
	final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
	Runnable active;

	@Override
	public synchronized void execute(final Runnable r) {
		tasks.offer(new Runnable() {
			@Override
			public void run() {
				try {
					r.run();
				} finally {
					// finally starts the next task even if one throws, so the queue cannot stall.
					scheduleNext();
				}
			}
		});
		// Only an idle executor starts a task itself.
		if (active == null)
			scheduleNext();
	}

	synchronized void scheduleNext() {
		if ((active = tasks.poll()) != null)
			BackgroundTask.THREAD_POOL_EXECUTOR.execute(active);
	}
}
