/*
 * Handles a click on a ChatRoomActivity control that is meant to open the receiver list, but first
 * makes sure every friend is still in the room. Clicks are dropped after the activity is destroyed
 * or when Global.canClick() refuses them. If ChatRoomManager reports a dropped-out user for the
 * room, an alert asks the user to retry; otherwise showReceivers(0) runs.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class ReceiverCheckClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;

    ReceiverCheckClickListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.destroyed || !Global.canClick())
            return;
        ChatRoomManager chatRoomManager = ChatRoomManager.getInstance(activity);
        // A dropped-out user blocks opening the receivers.
        if (chatRoomManager.hasDropOutUser(activity, activity.getRoomIdx())) {
            CustomAlertDialog dialog;
            dialog = new CustomAlertDialog(activity);
            dialog.setTitleText(activity.getString(R.string.wibeetalk_pay_alert_title_check_your_friend));
            dialog.setMessageWithButtons(activity.getString(R.string.wibeetalk_pay_alert_dont_have_friend_plz_retry), null, null);
            dialog.show();
        } else {
            activity.showReceivers(0);
        }
    }
}
