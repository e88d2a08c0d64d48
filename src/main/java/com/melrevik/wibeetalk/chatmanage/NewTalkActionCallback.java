/*
 * Dialog-item action that asks the room activity to copy a link for one chat message and then
 * closes the dialog it came from. A null dialog is skipped, so the action also works when no
 * dialog was given.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class NewTalkActionCallback implements ItemCallback {
    final ChatRoomActivity roomActivity;
    final NewTalkInfo talkInfo;
    final CustomAlertDialog dialog;

    NewTalkActionCallback(ChatRoomActivity chatRoomActivity, NewTalkInfo newTalkInfo, CustomAlertDialog dialog) {
        this.roomActivity = chatRoomActivity;
        this.talkInfo = newTalkInfo;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        this.roomActivity.copyChatLink(this.talkInfo);
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
