/*
 * Receives the results of a chat-message search. It builds the list of rooms whose messages
 * matched and groups those messages by room index into the map it was given. It then hides the
 * progress bar and passes the name-matched rooms, the message-matched rooms and the map to the
 * activity's updateResults.
 */
package com.melrevik.wibeetalk;

import java.util.ArrayList;
import java.util.HashMap;

import com.melrevik.wibeetalk.chatmanage.ChatsLoadListener;

final class NewTalkLoadCallback implements ChatsLoadListener {
	final RoomSearchTask owner;
	final ArrayList list;
	final HashMap timesByRoom;
	final ArrayList rooms;
	
	NewTalkLoadCallback(final RoomSearchTask owner, final ArrayList list, final HashMap timesByRoom, final ArrayList rooms){
		this.owner = owner;
		this.list = list;
		this.timesByRoom = timesByRoom;
		this.rooms = rooms;
	}
	
	@Override
	public void onChatsLoaded(ArrayList<NewTalkInfo> chats, boolean success) {
		// After the activity is destroyed, nothing is touched, including the progress bar.
		if (owner.activity.destroyed) return;

		// On failure or an empty result, the loop is skipped, but updateResults is still called
		// with the lists as they were passed in.
		if (success && chats != null && chats.size() > 0) {
			for(NewTalkInfo info : chats) {

				// Skip messages with a positive pung value
				if (info.getPung() > 0) continue;

				// Except unopened capsules
				final String timeCapsule = info.getTimeCapsule();
				// A null capsule value keeps the message. Any value other than "opened" skips it.
				if (timeCapsule != null &&
						!("opened".equals(timeCapsule))) continue;

				final String roomIdx = info.getRoomIdx();
				RoomInfo room = owner.activity.roomManager.getRoomByIdx(roomIdx);
				if(room == null) continue;

				// The contains check prevents duplicates and keeps rooms in the order their first
				// matching message arrived.
				if(!list.contains(room)) list.add(room);

				// Each room's list keeps load order, and RoomLatestTimeComparator reads element 0
				// of this list.
				ArrayList<NewTalkInfo> _times = (ArrayList<NewTalkInfo>)timesByRoom.get(roomIdx);
				if(_times == null){
					_times = new ArrayList<NewTalkInfo>();
					timesByRoom.put(roomIdx, _times);
				}

				_times.add(info);
			}
        }

        owner.activity.progressBar.setVisibility(android.view.View.GONE);
        owner.activity.updateResults(rooms, list, timesByRoom);
	}
	
}
