/*
 * Builds the sorted room list for the edit activity. In the background it copies the chat
 * manager's rooms and sorts them with RoomComparator. On the UI thread it then replaces the
 * activity's rooms with the manager's current object for each id, drops any id no longer found,
 * and refreshes the list.
 */
package com.melrevik.wibeetalk;

import android.os.AsyncTask;

import com.melrevik.wibeetalk.chatmanage.ChatManager;

import java.util.ArrayList;
import java.util.Collections;

final class RoomSortTask extends AsyncTask {
    final ChattingEditActivity activity;

    RoomSortTask(ChattingEditActivity activity) {
        this.activity = activity;
    }

    @Override
	protected final Object doInBackground(Object... params) {
        if (this.activity.destroyed || isCancelled()) {
            return null;
        }
                
        // 복사.
        ArrayList<RoomInfo> results = new ArrayList<RoomInfo>();

        // Sorting a clone leaves the order of the manager's own list untouched.
        ArrayList<RoomInfo> rooms = (ArrayList<RoomInfo>) ChatManager.getInstance(this.activity).getRooms().clone();
        if(rooms == null) {
            //null 처리.
            return null;
        }
        for (RoomInfo room : rooms) {
            results.add(room);
        }
                
        Collections.sort(results, new RoomComparator(this));
        
        return results;
    }

    @Override
	protected final void onPostExecute(Object o) {
        ArrayList<RoomInfo> results = (ArrayList<RoomInfo>) o;
        
        if(this.activity.destroyed || results == null) {
            return;
        }
        
        this.activity.rooms = new ArrayList<RoomInfo>();
        for (RoomInfo result : results) {
            // Rooms are looked up again by id so the list holds the manager's latest objects after
            // the background sort.
            RoomInfo chRoom = ChatManager.getInstance(this.activity).getRoomByIdx(result.getRoomIdx());
            if(chRoom != null) {
                this.activity.rooms.add(chRoom);
            }
        }
        activity.refreshList();
    }
}
