/*
 * Dialog-item action that puts a chat message's readable text on the clipboard and then closes the
 * dialog. The message first loses a leading sticon code and then a leading anicon code. Place
 * messages copy the address instead, and contact messages copy the name and the phone on two
 * lines.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class NewTalkCopyAction implements ItemCallback {
    final ChatRoomActivity roomActivity;
    final NewTalkInfo talkInfo;
    final CustomAlertDialog dialog;

    NewTalkCopyAction(ChatRoomActivity chatRoomActivity, NewTalkInfo newTalkInfo, CustomAlertDialog dialog) {
        this.roomActivity = chatRoomActivity;
        this.talkInfo = newTalkInfo;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        ChatRoomActivity chatRoomActivity = this.roomActivity;
        NewTalkInfo newTalkInfo = this.talkInfo;
        String message = newTalkInfo.getMessage();
        // Strip a leading sticon/anicon code from the message text
        if (newTalkInfo.getSticon() != null) {
            String sticon = newTalkInfo.getSticon();
            // Each code is removed only when the message starts with it; with sticon "ab" and
            // message "abhi" the copied text is "hi".
            if (message != null && message.startsWith(sticon)) {
                message = message.substring(sticon.length());
            }
        }
        if (newTalkInfo.getAnicon() != null) {
            String anicon = newTalkInfo.getAnicon();
            if (message != null && message.startsWith(anicon)) {
                message = message.substring(anicon.length());
            }
        }
        // Place and contact types overwrite the stripped text, so stripping only matters for other
        // types; a contact missing its name or its phone keeps the message text.
        if ("place".equals(newTalkInfo.getType())) {
            message = newTalkInfo.getAddress();
        } else if ("contact".equals(newTalkInfo.getType()) && newTalkInfo.getContactName() != null && newTalkInfo.getContactPhone() != null) {
            message = String.format("%s\n%s", new Object[]{newTalkInfo.getContactName(), newTalkInfo.getContactPhone()});
        }
        GeneralUtils.copyToClipboard(chatRoomActivity.getApplicationContext(), message);
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
