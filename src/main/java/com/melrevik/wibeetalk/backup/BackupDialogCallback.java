/*
 * Answers the confirm/cancel dialog created by BackupUploadFailedRunnable, reaching the backup
 * fragment through owner.parent.fragment. Confirm dismisses the dialog and starts the backup
 * again. Cancel dismisses it and cancels any running backup task. It then schedules
 * DeleteBackupRunnable 100 ms later to remove the local backup database file and pop the back
 * stack.
 */
package com.melrevik.wibeetalk.backup;

import android.os.Handler;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

final class BackupDialogCallback implements ConfirmCancelCallback {
    final BackupUploadFailedRunnable owner;

    BackupDialogCallback(BackupUploadFailedRunnable backupUploadFailedRunnable, CustomAlertDialog alertDialogCopy) {
        this.owner = backupUploadFailedRunnable;
        this.dialog = alertDialogCopy;
    }
    final CustomAlertDialog dialog;

    @Override // com.melrevik.wibeetalk.tools.ConfirmCancelCallback#onConfirm()
    public final void onConfirm() {
        // Both handlers return at once if the fragment is already detached, and then the dialog is
        // left as it is.
        if (this.owner.parent.fragment.detached) {
            return;
        }
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        this.owner.parent.fragment.startBackup();
    }

    @Override // com.melrevik.wibeetalk.tools.ConfirmCancelCallback#onCancel()
    public final void onCancel() {
        if (this.owner.parent.fragment.detached) {
            return;
        }
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        // The task may be null if no backup was started, so cancel() is called only when one
        // exists.
        if (this.owner.parent.fragment.backupTask != null) {
            this.owner.parent.fragment.backupTask.cancel();
        }
        // new Handler() binds to the calling thread's looper. The file deletion and back-stack pop
        // therefore run 100 ms later on that thread rather than inline.
        Handler handler = new Handler();
        handler.postDelayed(new DeleteBackupRunnable(this), 100);
    }
}
