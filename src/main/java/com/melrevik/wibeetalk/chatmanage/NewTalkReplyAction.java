/*
 * Dialog-item action that starts a reply to one message by calling replyToChat with the flag
 * false, then closes the dialog when one was supplied.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class NewTalkReplyAction implements ItemCallback {
    final ChatRoomActivity roomActivity;
    final NewTalkInfo talkInfo;
    final CustomAlertDialog dialog;

    NewTalkReplyAction(ChatRoomActivity chatRoomActivity, NewTalkInfo newTalkInfo, CustomAlertDialog dialog) {
        this.roomActivity = chatRoomActivity;
        this.talkInfo = newTalkInfo;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        this.roomActivity.replyToChat(this.talkInfo, false);
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
