/*
 * Dialog-item action for copying a message's link: it hands the message to the room activity's
 * copyChatLink and then dismisses the originating dialog when one was supplied, skipping that step
 * for null.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class NewTalkCopyLinkAction implements ItemCallback {
    final ChatRoomActivity roomActivity;
    final NewTalkInfo talkInfo;
    final CustomAlertDialog dialog;

    NewTalkCopyLinkAction(ChatRoomActivity chatRoomActivity, NewTalkInfo newTalkInfo, CustomAlertDialog dialog) {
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
