/*
 * Runs when a load result arrives and, while the activity still exists, reloads the chat list and
 * refreshes title, members, input bar and notice, whatever the success flag says.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.ResultCallback;

final class NewTalkLoadedCallback implements ResultCallback {
    final ChatRoomActivity roomActivity;

    NewTalkLoadedCallback(ChatRoomActivity roomActivity) {
        this.roomActivity = roomActivity;
    }

    @Override
    public final void onResult(boolean success) {
        if (!this.roomActivity.destroyed) {
            this.roomActivity.reloadChatList(Boolean.valueOf(false), Boolean.valueOf(true));
            this.roomActivity.refreshTitle();
            this.roomActivity.refreshMemberList();
            this.roomActivity.refreshInputBar();
            this.roomActivity.refreshNotice();
            // If the reply bar is visible and tagged with a message, that message is shown again
            // so the reply target stays on screen after the reload.
            if (this.roomActivity.replyBar.getVisibility() == 0 && this.roomActivity.replyBar.getTag() != null) {
                NewTalkInfo newTalkInfo = (NewTalkInfo) this.roomActivity.replyBar.getTag();
                if (newTalkInfo != null) {
                    this.roomActivity.showChat(newTalkInfo);
                }
            }
        }
    }
}
