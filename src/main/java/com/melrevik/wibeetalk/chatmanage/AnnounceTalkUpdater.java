/*
 * Rebuilds the chat manager's otherChats set from a newly loaded talk list. It then gives each
 * cached room its announce talk by looking up the room's index in that set. RoomListLoadListener
 * starts the loader that calls this, so rooms must already be filled when it runs. The success
 * flag is not read.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.TalkListListener;

import java.util.ArrayList;
import java.util.Iterator;

final class AnnounceTalkUpdater implements TalkListListener
{

    final RoomListLoadListener parentListener;

    AnnounceTalkUpdater(RoomListLoadListener parentListener)
    {
        this.parentListener = parentListener;
    }

    public void onTalkListLoaded(ArrayList<NewTalkInfo> chats, boolean success) {
        // Cleared first so talks from an earlier load do not carry over into this lookup.
        parentListener.chatManager.otherChats.clear();

        Iterator<NewTalkInfo> iterator = chats.iterator();
        while (iterator.hasNext()) {
            NewTalkInfo talk = iterator.next();
            parentListener.chatManager.setOtherChat(parentListener.context, talk);
        }

        Iterator<RoomInfo> roomIterator = parentListener.chatManager.rooms.iterator();
        while (roomIterator.hasNext()) {
            RoomInfo nextRoom = roomIterator.next();
            String idx = nextRoom.getRoomIdx();

            NewTalkInfo match = parentListener.chatManager.getOtherChat(idx);
            nextRoom.setAnnounceTalk(match);
        }
    }
}
