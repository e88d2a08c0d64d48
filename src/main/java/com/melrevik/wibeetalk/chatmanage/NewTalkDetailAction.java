/*
 * Dialog-item action that opens the detail view for one chat message through the room activity,
 * then closes the originating dialog if one was given. The detail call runs before the dismiss.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class NewTalkDetailAction implements ItemCallback {
    final ChatRoomActivity roomActivity;
    final NewTalkInfo talkInfo;
    final CustomAlertDialog dialog;

    NewTalkDetailAction(ChatRoomActivity chatRoomActivity, NewTalkInfo newTalkInfo, CustomAlertDialog dialog) {
        this.roomActivity = chatRoomActivity;
        this.talkInfo = newTalkInfo;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        this.roomActivity.showChatDetail(this.talkInfo);
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
