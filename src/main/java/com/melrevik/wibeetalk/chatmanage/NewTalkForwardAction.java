/*
 * Dialog-item action that calls replyToChat on the room activity with the flag true for one
 * message, then closes the dialog if present; the reply action takes the same path with the flag
 * false.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class NewTalkForwardAction implements ItemCallback {
    final ChatRoomActivity roomActivity;
    final NewTalkInfo talkInfo;
    final CustomAlertDialog dialog;

    NewTalkForwardAction(ChatRoomActivity chatRoomActivity, NewTalkInfo newTalkInfo, CustomAlertDialog dialog) {
        this.roomActivity = chatRoomActivity;
        this.talkInfo = newTalkInfo;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        this.roomActivity.replyToChat(this.talkInfo, true);
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
