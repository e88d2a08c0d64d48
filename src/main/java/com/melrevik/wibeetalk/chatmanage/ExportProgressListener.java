/*
 * Callbacks reporting an export's start, its progress out of a total, and its final path, type and
 * status.
 */
package com.melrevik.wibeetalk.chatmanage;

public interface ExportProgressListener {
	public abstract void onStart();

	public abstract void onProgress(int progress, int total);

	public abstract void onFinish(String path, String exportType, int status);
}
