/*
 * Callback reporting a download's start, progress out of total, and finish.
 */
package com.melrevik.wibeetalk.chatmanage;

public interface DownloadCallback2 {
	public abstract void onStart();

	public abstract void onProgress(int progress, int total);

	public abstract void onFinish(String path, String exportType, int status);
}
