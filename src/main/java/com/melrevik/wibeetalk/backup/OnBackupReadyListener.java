/*
 * Callback interface that delivers a finished backup's BackupData. BackupCompleteListener
 * implements it.
 */
package com.melrevik.wibeetalk.backup;

import com.melrevik.wibeetalk.domains.BackupData;

public interface OnBackupReadyListener {
    public void onBackupReady(BackupData backup);
}
