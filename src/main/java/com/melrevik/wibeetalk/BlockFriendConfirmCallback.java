/*
 * Runs when the block entry of the dialog built by FriendEditItemListener is chosen. It closes the
 * dialog, shows the progress bar and asks UserManager.blockFriend to block the chosen user, and
 * BlockFriendResultCallback handles the reply.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

final class BlockFriendConfirmCallback implements ItemCallback {
    final FriendEditItemListener listener;
    final CustomAlertDialog dialog;
    final UserInfo info;

    BlockFriendConfirmCallback(FriendEditItemListener listener,
            CustomAlertDialog dialog, UserInfo info) {
        this.listener = listener;
        this.dialog = dialog;
        this.info = info;
    }

    @Override
    public final void onAction() {
        // Stops once the activity is destroyed, so no dialog or view is touched after teardown.
        if (listener.activity.destroyed) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        listener.activity.progressBar.setVisibility(View.VISIBLE);
        UserManager.getInstance().blockFriend(listener.activity.getApplicationContext(), info.useridx(),
                new BlockFriendResultCallback(this));
    }
}
