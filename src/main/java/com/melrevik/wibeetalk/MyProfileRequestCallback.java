/*
 * Completes a profile request: on success it hides the progress bar, broadcasts the friend reload
 * action and redraws the profile images; on failure it only hides the progress bar. Both paths do
 * nothing once the activity is destroyed.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.service.DontalkService;

final class MyProfileRequestCallback implements FriendActionCallback {

    MyProfileRequestCallback(MyProfileFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        if (activity.destroyed) {
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
        Global.postNoti(activity, DontalkService.friendReloadAction);
        activity.refreshProfileImages();
    }

    @Override
    public final void onFailure() {
        if (activity.destroyed) {
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
    }

    final MyProfileFragmentActivity activity;
}
