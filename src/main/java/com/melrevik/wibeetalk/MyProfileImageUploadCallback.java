/*
 * Finishes a profile image upload: on success it broadcasts the friend reload action, redraws the
 * profile images and hides the progress bar; on failure it only hides the progress bar. It reaches
 * the activity through the MyProfileImageCallback that created it.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.service.DontalkService;

final class MyProfileImageUploadCallback implements FriendActionCallback {

    @Override
    public final void onSuccess() {
        // Skips all UI work if the activity was destroyed while the upload ran.
        if (listener.activity.destroyed) {
            return;
        }
        Global.postNoti(listener.activity, DontalkService.friendReloadAction);
        listener.activity.refreshProfileImages();
        listener.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onFailure() {
        if (listener.activity.destroyed) {
            return;
        }
        listener.activity.progressBar.setVisibility(View.GONE);
    }

    final MyProfileImageCallback listener;

    MyProfileImageUploadCallback(MyProfileImageCallback listener) {
        this.listener = listener;
    }
}
