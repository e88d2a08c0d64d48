package com.melrevik.wibeetalk.imagecache;

/**
 * Opens the worker's caches off the main thread.
 */
final class CacheInitTask extends BackgroundTask<Object, Void, Void> {
	final ImageWorker worker;

	CacheInitTask(ImageWorker worker) {
		this.worker = worker;
	}

	@Override
	protected Void doInBackground(Object... params) {
		worker.initCache();
		return null;
	}
}
