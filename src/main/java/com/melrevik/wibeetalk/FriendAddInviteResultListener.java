/*
 * Ends the invite save that FriendAddInviteDataListener started. It always hides the progress bar.
 * Only on success does it go on to share the invite message.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class FriendAddInviteResultListener implements BooleanCallback {
    final FriendAddInviteDataListener inviteListener;

    FriendAddInviteResultListener(FriendAddInviteDataListener listener) {
        this.inviteListener = listener;
    }

    @Override
    public final void onResult(boolean success) {
        this.inviteListener.dialogListener.activity.progressBar.setVisibility(View.GONE);
        if (success) {
            FriendAddActivity.shareInviteMessage(this.inviteListener.dialogListener.activity);
        }
    }
}
