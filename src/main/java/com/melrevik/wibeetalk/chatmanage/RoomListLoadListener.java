/*
 * Applies a freshly loaded room list to the manager's cache and then starts a message load. For a
 * non-empty list, it clears the manager's room list. Each room that getRoomByIdx does not find is
 * added, and each found room with a different id is collected for the database. The done callback
 * runs before the talk loader starts, and the loader reports to an AnnounceTalkUpdater built on
 * this listener.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

import com.melrevik.wibeetalk.MessageContract;
import com.melrevik.wibeetalk.RoomDatabaseWriter;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.RoomListCallback;

import java.util.ArrayList;
import java.util.Iterator;

final class RoomListLoadListener implements RoomListCallback
{
    final DoneListener finishCallback;
    final Context context;
    final ChatRoomManager chatManager;

    RoomListLoadListener(ChatRoomManager chatManager, DoneListener finishCallback, Context context)
    {
        this.chatManager = chatManager;
        this.finishCallback = finishCallback;
        this.context = context;
    }

    public void onRoomListLoaded(ArrayList<RoomInfo> rooms)
    {
        ArrayList<RoomInfo> updatedRooms;

        // A null or empty list only calls the done callback. The cache is not cleared, busy is not
        // set, and the loader is not started.
        if (rooms == null || rooms.size() == 0) {
            if (finishCallback != null) {
                finishCallback.onDone();
            }
            return;
        }
        else {
            chatManager.rooms.clear();

            updatedRooms = new ArrayList<RoomInfo>();

            Iterator<RoomInfo> iterator = rooms.iterator();
            while (iterator.hasNext()) {
                RoomInfo roomInfo = iterator.next();

                String roomIdx = roomInfo.getRoomIdx();
                RoomInfo cachedRoom = chatManager.getRoomByIdx(roomIdx);

                if (cachedRoom != null) {
                    // A found room with a different id is only written to the database, not added
                    // to the cache list. A found room with the same id is skipped.
                    if (roomInfo.getId() != cachedRoom.getId()) {
                        updatedRooms.add(roomInfo);
                    }
                }
                else {
                    chatManager.rooms.add(roomInfo);
                }
            }

            RoomDatabaseWriter.addItemsToDatabase(context, updatedRooms);
            // busy is set to true only on the non-empty path, after the database write.
            chatManager.busy = true;
        }

        if (finishCallback != null) {
            finishCallback.onDone();
        }

        chatManager.talkDb.startLoader(context, null, MessageContract.TYPE_SOUND, 0L, 0L, 0L, null, new AnnounceTalkUpdater(this));
    }
}
