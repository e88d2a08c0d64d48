/*
 * While the activity is alive, hides the progress bar whatever the outcome. On success it also
 * rebuilds the sections and adapter and posts DontalkService.friendReloadAction through
 * Global.postNoti.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.service.DontalkService;

final class FriendAddResultListener implements BooleanCallback {
    final FriendAddActivity activity;

    FriendAddResultListener(FriendAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean succeeded) {
        if (!this.activity.destroyed) {
            this.activity.progressBar.setVisibility(View.GONE);
            if (succeeded) {
                this.activity.refreshSections();
                this.activity.updateAdapter();
                Global.postNoti(this.activity, DontalkService.friendReloadAction);
            }
        }
    }
}
