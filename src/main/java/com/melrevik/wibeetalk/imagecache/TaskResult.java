package com.melrevik.wibeetalk.imagecache;

/**
 * A task and the result it posts to the main thread.
 */
final class TaskResult {
	final BackgroundTask task;
	final Object data;

	TaskResult(BackgroundTask task, Object data) {
		this.task = task;
		this.data = data;
	}
}
