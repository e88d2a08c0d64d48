/*
 * Handles a click that adds one message to the chat room's stored list: it closes open menus, then
 * calls addTalk with position 0 only when no stored entry has the same idx.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.NewTalkInfo;

import java.util.ArrayList;

final class ChatAddToListClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;
    final NewTalkInfo info;
    ChatAddToListClickListener(ChatRoomActivity activity, NewTalkInfo info) { this.activity = activity; this.info = info; }
    @Override public final void onClick(View v) {
        activity.closeMenus();

        ArrayList<NewTalkInfo> starredTalks = activity.talkStore.getChats();
        boolean existed = false;

        // A null list from getChats counts as empty, so the message is added; the loop only
        // records whether any idx matched.
        if (starredTalks != null) {
            for (NewTalkInfo existedInfo : starredTalks) {
                if (existedInfo.getIdx() == info.getIdx()) {
                    existed = true;
                }
            }
        }

        if (!existed) {
            activity.addTalk(activity, info, 0);
        }
    }
}
