/*
 * Events a backup task reports: its start, each file with its name and size, percentage and byte
 * progress, the start of the upload, and an upload failure.
 */
package com.melrevik.wibeetalk.backup;

public interface BackupTaskListener {
	public abstract void onStart();

	public abstract void onFileStart(String fileName, long fileSize);

	public abstract void onPercentProgress(int done, int total);

	public abstract void onBytesProgress(long bytesTransferred);

	public abstract void onUploadStart();

	public abstract void onUploadFailed();
}
