/*
 * Takes the name, target id and reason entered in the invite form. It shows the activity's
 * progress bar and saves them through FriendAddActivity.saveRecommendInfo.
 * FriendAddInviteResultListener then hides the bar and shares the invite.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.fragments.InviteCallback;

final class FriendAddInviteDataListener implements InviteCallback {
    final FriendAddInviteDialogListener dialogListener;

    FriendAddInviteDataListener(FriendAddInviteDialogListener listener) {
        this.dialogListener = listener;
    }

    @Override
    public final void onInviteSubmitted(String name, String targetId, int invitewhy) {
        this.dialogListener.activity.progressBar.setVisibility(View.VISIBLE);
        FriendAddActivity.saveRecommendInfo(this.dialogListener.activity, this.dialogListener.activity, name, targetId, invitewhy, new FriendAddInviteResultListener(this));
    }
}
