/*
 * Searches rooms for the text in the search box. In the background it copies the manager's room
 * list and keeps rooms whose display name contains the query, ignoring case. It then sorts those
 * rooms by last chat time, newest first. After that it starts a message search whose callback
 * merges both result sets into the activity.
 */
package com.melrevik.wibeetalk;

import android.os.AsyncTask;
import android.widget.ProgressBar;

import com.melrevik.wibeetalk.chatmanage.ChatManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

final class RoomSearchTask extends AsyncTask {
	final ChatroomSearchActivity activity;
	
	RoomSearchTask(final ChatroomSearchActivity activity){
		this.activity = activity;
	}
	
    /**
     * Set by doInBackground on the worker thread and read in onPostExecute.
     */
    ArrayList<RoomInfo> results = null;

    /**
     * Returns the last chat's time as a string, or "" when there is no chat or no time. Under the
     * descending sort, "" rooms land last.
     */
    public String getLastTime(final RoomInfo room) {
        String ret = "";
        String roomIdx = room.getRoomIdx();
        NewTalkInfo info = activity.roomManager.getLastChat(roomIdx);

        if((info != null) && (info.getTime() != null)) {
            ret = info.getTime().toString();
        }

        return ret;
    }

    @Override
    protected void onPostExecute(Object unused){
		final String searchString = activity.searchEdit.getText().toString();
    	// With an empty query, only results is shown. It is not updated on this run, because
    	// doInBackground returns before assigning it.
    	if(searchString == null || searchString.length() <= 0) {
    		activity.progressBar.setVisibility(ProgressBar.GONE);
    	    activity.updateResults(results, null, null);
    	    return;
    	}
    	
    	final ArrayList<RoomInfo> roomList = results;
    	final ArrayList<RoomInfo> messageResultRoomList = new ArrayList<RoomInfo>();
    	final HashMap<String, ArrayList<NewTalkInfo>> messageResultTimeMap = new HashMap<String, ArrayList<NewTalkInfo>>();
    	// The three collections are handed to NewTalkLoadCallback, which fills the message lists
    	// and shows everything.
    	activity.roomManager.loadChatsByType(activity, searchString, null, new NewTalkLoadCallback(this, messageResultRoomList, messageResultTimeMap, roomList));
    	
    }

    @Override
    protected Object doInBackground(Object[] unused){
        // A cancelled task skips the work and leaves results unchanged.
        if(isCancelled() != true){
            final ArrayList<RoomInfo> tmp = new ArrayList<RoomInfo>();

            // Works on a clone so the manager's own list is not iterated while it may change.
            final ArrayList<RoomInfo> roomList = (ArrayList)activity.roomManager.getRooms().clone();

            if (roomList == null) return null;

            String searchString = null;
            if(activity.searchEdit.getText().length() > 0){
                searchString = activity.searchEdit.getText().toString();
            }

            if(searchString == null) return null;

            // Both the query and each name are upper-cased, so "abc" matches a room named "My
            // ABC".
            searchString = searchString.toUpperCase();

            for (RoomInfo tmpInfo : roomList){
                if(searchString != null && searchString.length() != 0){
                    String roomName = ChatManager.getDisplayName(activity.getApplicationContext(), tmpInfo);
                    if(roomName != null) roomName = roomName.toUpperCase();

                    if(roomName.contains(searchString))
                        tmp.add(tmpInfo);
                }else{
                    tmp.add(tmpInfo);
                }
            }

            // Sorted here, on the worker thread, because each comparison calls getLastTime.
            Collections.sort(tmp, new RoomTimeComparator(this));

            results = tmp;
        }

        return null;
    }
}
