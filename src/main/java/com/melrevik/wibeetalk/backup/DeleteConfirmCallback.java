/*
 * Handles the user confirming deletion of the server backup by dismissing the dialog, showing the
 * activity's progress bar and asking ChatRoomManager to delete it; the DeleteResultCallback it
 * passes reaches the same activity through this object.
 */
package com.melrevik.wibeetalk.backup;

import android.view.View;

import com.melrevik.wibeetalk.chatmanage.ChatRoomManager;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class DeleteConfirmCallback implements SimpleActionCallback {

    final MessageBackupRestoreActivity activity;
    final CustomAlertDialog dialog;


    DeleteConfirmCallback(MessageBackupRestoreActivity mbra, CustomAlertDialog dlg)
    {
        activity = mbra;
        dialog = dlg;
    }

    @Override
    public final void onAction() {
        // Once the activity is destroyed, the dialog and the progress bar are left untouched.
        if (activity.destroyed)
            return;

        dialog.dismiss();

        activity.progressBar.setVisibility(View.VISIBLE);
        ChatRoomManager crm = ChatRoomManager.getInstance(activity);
        crm.deleteBackup(activity, new com.melrevik.wibeetalk.backup.DeleteResultCallback(this));
    }
}
