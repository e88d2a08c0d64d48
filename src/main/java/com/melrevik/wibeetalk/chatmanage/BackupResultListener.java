/*
 * Callback reporting whether a backup call succeeded, along with its BackupAPIResponseData.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.domains.BackupAPIResponseData;

public abstract interface BackupResultListener {
	public abstract void onBackupResult(boolean success, BackupAPIResponseData response);
}
