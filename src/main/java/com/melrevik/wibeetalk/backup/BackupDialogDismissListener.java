/*
 * Runs when the upload-failed dialog closes, whichever way it closes. It resumes the backup task
 * by clearing its paused flag. It skips this when the fragment is detached or there is no task.
 */
package com.melrevik.wibeetalk.backup;

import android.content.DialogInterface;

final class BackupDialogDismissListener implements DialogInterface.OnDismissListener {
    final BackupUploadFailedRunnable owner;

    BackupDialogDismissListener(BackupUploadFailedRunnable backupUploadFailedRunnable) {
        this.owner = backupUploadFailedRunnable;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (this.owner.parent.fragment.detached) {
            return;
        }
        // The pause is left set once the task has finished.
        if (this.owner.parent.fragment.backupTask != null && !this.owner.parent.fragment.backupTask.finished) {
            this.owner.parent.fragment.backupTask.paused = false;
        }
    }
}
