/*
 * Confirmation callback that passes one chat message to the room activity's deleteChat. It holds
 * no dialog and dismisses nothing itself.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class NewTalkDeleteConfirmAction implements ItemCallback {
    final ChatRoomActivity roomActivity;
    final NewTalkInfo talkInfo;

    NewTalkDeleteConfirmAction(ChatRoomActivity chatRoomActivity, NewTalkInfo newTalkInfo) {
        this.roomActivity = chatRoomActivity;
        this.talkInfo = newTalkInfo;
    }

    @Override
    public final void onAction() {
        this.roomActivity.deleteChat(this.talkInfo);
    }
}
