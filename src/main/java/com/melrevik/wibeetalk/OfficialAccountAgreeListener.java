/*
 * Confirm action for the id type 4 dialog that FriendAddUserActionListener.onItemChecked opens.
 * While the activity is alive, it dismisses that dialog and adds the held user with
 * addRecommendFriend. It does the same work as OfficialAccountAddListener but keeps the user
 * itself rather than reading it from a FavoriteActionListener.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;
import com.melrevik.wibeetalk.userobject.UserInfo;

final class OfficialAccountAgreeListener implements SimpleActionCallback {
    final FriendAddUserActionListener listener;
    final CustomAlertDialog popup;
    final UserInfo info;

    OfficialAccountAgreeListener(FriendAddUserActionListener listener, CustomAlertDialog dialog, UserInfo info) {
        this.listener = listener;
        this.popup = dialog;
        this.info = info;
    }

    @Override
    public final void onAction() {
        if (!this.listener.activity.destroyed) {
            if (this.popup != null) {
                this.popup.dismiss();
            }
            FriendAddActivity.addRecommendFriend(this.listener.activity, this.info.useridx());
        }
    }
}
