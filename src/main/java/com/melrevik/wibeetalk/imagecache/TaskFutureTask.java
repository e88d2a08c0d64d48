/*
 * FutureTask calls done after the worker returns, throws or is cancelled; done passes the outcome
 * on to the task.
 */
package com.melrevik.wibeetalk.imagecache;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Wraps the worker; a task cancelled before it ran still gets its onCancelled.
 */
final class TaskFutureTask extends FutureTask {
	final BackgroundTask task;

	TaskFutureTask(BackgroundTask task, WorkerTask worker) {
		super(worker);
		this.task = task;
	}

	@Override
	protected void done() {
		try {
			// get returns at once here, because the future is already done.
			task.postResultIfNotInvoked(get());
		} catch (InterruptedException e) {
		} catch (ExecutionException e) {
			// An exception from doInBackground is rethrown with its cause.
			throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
		} catch (CancellationException e) {
			// A cancelled future posts null.
			task.postResultIfNotInvoked(null);
		}
	}
}
