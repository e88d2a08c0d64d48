/*
 * Takes an invite form submission, shows the activity's progress bar, and passes name, phone
 * number and type to FriendAddActivity.saveRecommendInfo. A FriendInviteSaveCallback that holds
 * this object receives the save's completion.
 */
package com.melrevik.wibeetalk;

import android.view.View;
import com.melrevik.wibeetalk.fragments.InviteCallback;

final class FriendInviteDataListener implements InviteCallback {
    final FriendInviteDialogListener listener;

    FriendInviteDataListener(FriendInviteDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onInviteSubmitted(String name, String phoneNumber, int type) {
        this.listener.activity.progressBar.setVisibility(View.VISIBLE);
        FriendAddActivity.saveRecommendInfo(this.listener.activity, this.listener.activity, name, phoneNumber, type, new FriendInviteSaveCallback(this));
    }
}
