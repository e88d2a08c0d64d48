/*
 * Agree action of the id type 4 dialog opened by AddFriendActionListener. Unless the activity is
 * destroyed, it dismisses that dialog and adds the user, reaching both through the outer listener
 * chain. The signed-in user was already excluded before the dialog appeared.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class OfficialAccountAddListener implements SimpleActionCallback {
    final AddFriendActionListener listener;
    final CustomAlertDialog popup;

    OfficialAccountAddListener(AddFriendActionListener listener, CustomAlertDialog dialog) {
        this.listener = listener;
        this.popup = dialog;
    }

    @Override
    public final void onAction() {
        if (!this.listener.listener.activity.destroyed) {
            if (this.popup != null) {
                this.popup.dismiss();
            }
            FriendAddActivity.addRecommendFriend(this.listener.listener.activity, this.listener.info.useridx());
        }
    }
}
