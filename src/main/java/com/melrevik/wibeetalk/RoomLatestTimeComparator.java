/*
 * Orders rooms by the time string of the first message stored for each room index in the map,
 * newest first. Rooms with no entry sort after those with one.
 */
package com.melrevik.wibeetalk;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

final class RoomLatestTimeComparator implements Comparator {
	final ChatroomSearchActivity activity;
	final HashMap timesByRoom;
	
	RoomLatestTimeComparator(final ChatroomSearchActivity activity, final HashMap timesByRoom){
		this.activity = activity;
		this.timesByRoom = timesByRoom;
	}
	
    @Override
    public int compare(Object o1, Object o2){
        return compareLatest((RoomInfo)o1, (RoomInfo)o2);
    }

    private int compareLatest(RoomInfo _info1, RoomInfo _info2){
        try{
	        // A room missing from the map gives null here and is handled as having no time.
	        ArrayList<NewTalkInfo> talks1 = (ArrayList<NewTalkInfo>)timesByRoom.get(_info1.getRoomIdx());
	        ArrayList<NewTalkInfo> talks2 = (ArrayList<NewTalkInfo>)timesByRoom.get(_info2.getRoomIdx());
	
	        String time1 = null;
	        String time2 = null;
	
	        // Only element 0 is read, which is the first message the search delivered for that
	        // room.
	        if(talks1 != null && talks1.size() > 0){
	            NewTalkInfo info = talks1.get(0);
	            if(info != null) time1 = info.getTime();
	        }
	        if(talks2 != null && talks2.size() > 0){
	            NewTalkInfo info = talks2.get(0);
	            if(info != null) time2 = info.getTime();
	        }
	
	        // If both times are missing the rooms are equal. If one is missing, that room goes
	        // after the other.
	        if(time1 == null && time2 == null) return 0;
	        if(time1 == null) return 1;
	        if(time2 == null) return -1;
	
	        // The reversed string comparison sorts descending. With time1 "2" and time2 "1" it
	        // returns a negative number, so room1 comes first.
	        return time2.compareTo(time1);
        }catch(Exception e){
            return 0;
        }
    }
}
