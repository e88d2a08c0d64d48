/*
 * Runs when the delete item is chosen in the user dialog that
 * FriendAddUserActionListener.isSelectable builds. While the activity is alive, it dismisses that
 * dialog. Unless the user is the signed-in user, it then hands the UserInfo to
 * FriendAddActivity.confirmDeleteRecommend.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

final class UserDeleteActionListener implements ItemCallback {
    final FriendAddUserActionListener listener;
    final CustomAlertDialog popup;
    final UserInfo info;

    UserDeleteActionListener(FriendAddUserActionListener listener, CustomAlertDialog popup, UserInfo info) {
        this.listener = listener;
        this.popup = popup;
        this.info = info;
    }

    @Override
    public final void onAction() {
        if (!this.listener.activity.destroyed) {
            if (this.popup != null) {
                this.popup.dismiss();
            }
            // The signed-in user's own entry is skipped by comparing useridx strings, so it never
            // reaches the delete confirmation.
            if (!this.info.useridx().equals(UserManager.getInstance().getMyInfo().useridx())) {
                FriendAddActivity.confirmDeleteRecommend(this.listener.activity, this.info);
            }
        }
    }
}
