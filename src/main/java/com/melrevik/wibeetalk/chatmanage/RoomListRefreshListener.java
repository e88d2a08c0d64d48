/*
 * Merges a refreshed room list into the manager's cached rooms without clearing them first. Rooms
 * whose index is unknown are appended to the cache. Known rooms whose id changed are written to
 * the database, and known rooms with the same id are skipped. The done callback fires for empty
 * and non-empty lists alike.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

import com.melrevik.wibeetalk.RoomDatabaseWriter;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.RoomListCallback;

import java.util.ArrayList;
import java.util.Iterator;

final class RoomListRefreshListener implements RoomListCallback {
    final DoneListener callback;
    final Context context;
    final ChatRoomManager chatManager;

    RoomListRefreshListener(ChatRoomManager chatManager, DoneListener callback, Context context)
    {
        this.chatManager = chatManager;
        this.callback = callback;
        this.context = context;
    }

    public void onRoomListLoaded(ArrayList<RoomInfo> rooms)
    {
        ArrayList<RoomInfo> updatedRooms;

        if (rooms == null || rooms.size() == 0) {
            if (callback != null) {
                callback.onDone();
            }
        }
        else {
            updatedRooms = new ArrayList<RoomInfo>();

            Iterator<RoomInfo> iterator = rooms.iterator();
            while (iterator.hasNext()) {
                RoomInfo roomInfo = iterator.next();

                String roomIdx = roomInfo.getRoomIdx();
                RoomInfo cachedRoom = chatManager.getRoomByIdx(roomIdx);

                // An unknown room is only added to the cache and not written here. A known room
                // with a new id is only written and is not replaced in the cache.
                if (cachedRoom == null) {
                    chatManager.rooms.add(roomInfo);
                }
                else {
                    if (roomInfo.getId() != cachedRoom.getId()) {
                        updatedRooms.add(roomInfo);
                    }
                }
            }

            // This runs even when no room changed, in which case it is passed an empty list.
            RoomDatabaseWriter.addItemsToDatabase(context, updatedRooms);

            if (callback != null) {
                callback.onDone();
            }
        }
    }

}
