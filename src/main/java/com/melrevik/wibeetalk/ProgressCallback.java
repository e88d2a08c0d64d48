package com.melrevik.wibeetalk;

/**
 * Start and progress of a long job.
 */
public interface ProgressCallback {
	void onStart();

	void onProgress(int progress);
}
