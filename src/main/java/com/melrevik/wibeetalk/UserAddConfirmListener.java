/*
 * Agree action for adding a user. It dismisses the dialog, shows the activity's progress bar, and
 * starts a contact sync for that user index through ContactSyncManager, with a
 * UserAddResultListener holding this object receiving the result.
 */
package com.melrevik.wibeetalk;

import android.view.View;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.ContactSyncManager;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;
import com.melrevik.wibeetalk.userobject.UserInfo;

final class UserAddConfirmListener implements SimpleActionCallback {
    final FriendAddActivity activity;
    final CustomAlertDialog popup;
    final UserInfo info;

    UserAddConfirmListener(FriendAddActivity activity, CustomAlertDialog dialog, UserInfo info) {
        this.activity = activity;
        this.popup = dialog;
        this.info = info;
    }

    @Override
    public final void onAction() {
        // The dialog is dismissed even if the activity is already destroyed; only the progress bar
        // and sync below are skipped in that case.
        if (this.popup != null) {
            this.popup.dismiss();
        }
        if (!this.activity.destroyed) {
            this.activity.progressBar.setVisibility(View.VISIBLE);
            ContactSyncManager.getInstance().syncContactsForUser(this.activity, this.info.useridx(), new UserAddResultListener(this));
        }
    }
}
