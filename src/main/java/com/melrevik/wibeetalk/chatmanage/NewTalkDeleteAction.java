/*
 * Dialog-item action that deletes the chat the room activity has marked as selected. The chat is
 * looked up by the selected id and the local user's idx, deleted from storage through TalkLoader,
 * removed from the in-memory list, and the list is redrawn. The dialog closes whether or not a
 * match was found.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.TalkLoader;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;
import com.melrevik.wibeetalk.userobject.UserManager;

final class NewTalkDeleteAction implements ItemCallback {
    final ChatRoomActivity roomActivity;
    final Context context;
    final CustomAlertDialog dialog;

    NewTalkDeleteAction(ChatRoomActivity chatRoomActivity, Context context, CustomAlertDialog dialog) {
        this.roomActivity = chatRoomActivity;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        String myIdx = UserManager.getInstance().getMyIdx();
        NewTalkInfo findChat = ChatListManager.findChat(this.roomActivity.chatListManager.getChats(), this.roomActivity.selectedChatId, myIdx);
        if (findChat != null) {
            TalkLoader.deleteTalk(this.context, findChat.getId());
            this.roomActivity.chatListManager.getChats().remove(findChat);
            this.roomActivity.refreshChatList(Boolean.valueOf(false));
        }
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
