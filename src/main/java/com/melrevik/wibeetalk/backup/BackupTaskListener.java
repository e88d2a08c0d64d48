package com.melrevik.wibeetalk.backup;

/**
 * Events reported by a backup task.
 */
public interface BackupTaskListener {
	public abstract void onStart();

	public abstract void onFileStart(String paramString, long paramLong);

	/**
	 * Receives a done count and a total, which the handler turns into a percentage.
	 */
	public abstract void onPercentProgress(int paramInt1, int paramInt2);

	public abstract void onBytesProgress(long paramLong);

	public abstract void onFailed();

	public abstract void onFinished();
}
