/*
 * Receives the createBackup result and hides the fragment's progress view. It then forwards the
 * first BackupData in the response to the fragment's timeSyncHandler.
 */
package com.melrevik.wibeetalk.backup;

import android.view.View;

import com.melrevik.wibeetalk.chatmanage.BackupResultListener;
import com.melrevik.wibeetalk.domains.BackupAPIResponseData;

final class BackupResponseCallback implements BackupResultListener {
    final MessageBackupFragment fragment;

    BackupResponseCallback(MessageBackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBackupResult(boolean success, BackupAPIResponseData resp) {
        if (this.fragment.detached) {
            return;
        }
        this.fragment.progressView.setVisibility(View.GONE);
        // Something is forwarded only on success with a non-empty list and a listener set. Entries
        // after index 0 are ignored. On failure, only the progress view changes.
        if (success && resp != null && resp.backupChatDataList != null && resp.backupChatDataList.size() > 0 && this.fragment.timeSyncHandler != null) {
            this.fragment.timeSyncHandler.onBackupReady(resp.backupChatDataList.get(0));
        }
    }
}
