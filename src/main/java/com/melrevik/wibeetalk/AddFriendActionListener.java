/*
 * Menu action for the first entry of the user dialog built by
 * FriendAddUserActionListener.isSelectable: it dismisses that dialog and adds the chosen user
 * through FriendAddActivity.addRecommendFriend. Users with id type 4 first get a two-button
 * confirmation, and its OfficialAccountAddListener does the add by reading listener and info back
 * from this object.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

final class AddFriendActionListener implements ItemCallback {
    final FriendAddUserActionListener listener;
    final CustomAlertDialog popup;
    final UserInfo info;

    AddFriendActionListener(FriendAddUserActionListener listener, CustomAlertDialog popup, UserInfo info) {
        this.listener = listener;
        this.popup = popup;
        this.info = info;
    }

    @Override
    public final void onAction() {
        // Nothing happens once the owning activity is destroyed, so no dialog is shown on a dead
        // activity.
        if (!this.listener.activity.destroyed) {
            if (this.popup != null) {
                this.popup.dismiss();
            }
            // Choosing the signed-in user does nothing.
            if (!this.info.useridx().equals(UserManager.getInstance().getMyInfo().useridx())) {
                if (this.info.getIdType() == 4) {
                    CustomAlertDialog alertDialog = new CustomAlertDialog(this.listener.activity);
                    alertDialog.showMessageWithTwoButtons(this.listener.activity.getString(R.string.wibeetalk_alarm_talk_add_offical_account), null, this.listener.activity.getString(R.string.cancel), this.listener.activity.getString(R.string.dontalk_location_terms_agree), new OfficialAccountAddListener(this, alertDialog));
                    alertDialog.show();
                    // Returns here so that, for type 4, the add runs only from the confirmation's
                    // agree button.
                    return;
                }
                FriendAddActivity.addRecommendFriend(this.listener.activity, this.info.useridx());
            }
        }
    }
}
