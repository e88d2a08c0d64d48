/*
 * Click handler that starts a contact sync through ContactSyncManager. It passes the activity's
 * sync view for progress and FriendRegistSaveDoneCallback to update the sync date afterward.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.prefs.ContactSyncManager;

final class FriendRegistSaveListener implements View.OnClickListener {
    final FriendRegistActivity activity;

    FriendRegistSaveListener(FriendRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ContactSyncManager.getInstance()
                .syncContactsWithProgress(activity,
                        activity.syncView,
                        new FriendRegistSaveDoneCallback(this));
    }
}
