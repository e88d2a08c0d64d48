package com.melrevik.wibeetalk.imagecache;

import android.os.Process;

/**
 * Runs the task's doInBackground at background priority and posts its result.
 */
final class WorkerCallable extends WorkerTask {
	final BackgroundTask task;

	WorkerCallable(BackgroundTask task) {
		this.task = task;
	}

	@Override
	public Object call() throws Exception {
		task.mTaskInvoked.set(true);
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		return task.postResult(task.doInBackground(params));
	}
}
