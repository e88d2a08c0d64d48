/*
 * Handles an alert's confirm action. Unless the activity is destroyed, it dismisses the given
 * dialog and calls the activity's startBackup.
 */
package com.melrevik.wibeetalk.backup;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class RestoreConfirmListener implements SimpleActionCallback {
    final MessageBackupRestoreActivity activity;
    final CustomAlertDialog dialog;

    RestoreConfirmListener(MessageBackupRestoreActivity activity, CustomAlertDialog alertDialogToDismiss) {
        this.activity = activity;
        this.dialog = alertDialogToDismiss;
    }

    @Override
    public final void onAction() {
        if (this.activity.destroyed) {
            return;
        }
        // The dialog is dereferenced without a null check, so it must be supplied at construction.
        this.dialog.dismiss();
        this.activity.startBackup();
    }
}
