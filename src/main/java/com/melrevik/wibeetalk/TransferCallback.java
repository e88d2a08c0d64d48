package com.melrevik.wibeetalk;

/**
 * Progress and end of one file's upload or download.
 */
public interface TransferCallback {
	void onFileProgress(String key, long bytes);

	void onFileFinished(String key, int result);
}
