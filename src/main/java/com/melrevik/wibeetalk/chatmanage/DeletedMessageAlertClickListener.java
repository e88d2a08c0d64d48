/*
 * On a tap that Global.canClick allows, shows a CustomAlertDialog with the
 * unconfirmed-deleted-chat message.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class DeletedMessageAlertClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;
    DeletedMessageAlertClickListener(ChatRoomActivity activity) { this.activity = activity; }
    @Override public final void onClick(View v) {
        if (!Global.canClick())
            return;

        CustomAlertDialog dialog = new CustomAlertDialog(activity);
        // Both button labels are null; how the dialog treats them is decided inside
        // CustomAlertDialog.
        dialog.setMessageWithButtons(activity.getString(R.string.dontalk_chat_deleted_unconfirmed_alert_message), (String) null, (String) null);
        dialog.show();
    }
}
