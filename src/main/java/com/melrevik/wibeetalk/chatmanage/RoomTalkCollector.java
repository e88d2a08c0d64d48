/*
 * Sorts loaded talks into per-room chat stores. Each talk is appended, in arrival order, to the
 * list of the ChatListManager found by its room index.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.TalkListListener;

import java.util.ArrayList;

final class RoomTalkCollector implements TalkListListener {

    final ChatRoomManager chatManager;

    RoomTalkCollector(ChatRoomManager chatManager) {
        this.chatManager = chatManager;
    }

    /**
     * The success flag is not checked, and talks are appended without any duplicate check.
     */
    public void onTalkListLoaded(ArrayList<NewTalkInfo> chats, boolean success) {
        for (int i = 0; i < chats.size(); i++) {
            NewTalkInfo chat = chats.get(i);
            String roomIdx = chat.getRoomIdx();

            ChatListManager chatListManager = chatManager.getRoomChatStore(roomIdx);

            chatListManager.getChats().add(chat);
        }
    }

}
