/*
 * Events a backup restore reports: restore and download progress, download start, failure and
 * completion, and database errors.
 */
package com.melrevik.wibeetalk.backup;

public interface BackupCallback {
	public void onRestoreComplete();
	public void onRestoreProgress(int current, int total);
	public void onCountReady();
	public void onDownloadStart();
	public void onDownloadProgress(long done, long total);
	public void onDownloadFailed();
	public void onDownloadComplete();
	public void onDatabaseError();
}
