/*
 * Orders rooms by their last chat time as returned by the search task's getLastTime. The newest
 * comes first, and rooms without a time come last.
 */
package com.melrevik.wibeetalk;

import java.util.Comparator;

final class RoomTimeComparator implements Comparator {
	final RoomSearchTask owner;
	
	RoomTimeComparator(final RoomSearchTask owner){
		this.owner = owner;
	}
	
    @Override
    public int compare(Object o1, Object o2){
        return compareTimes((RoomInfo)o1, (RoomInfo)o2);
    }

    private int compareTimes(RoomInfo room1, RoomInfo room2){
        try{
            String time1 = null;
            String time2 = null;

            time2 = owner.getLastTime(room2);
            time1 = owner.getLastTime(room1);

            // Reversed string order gives the newest first. Any failure makes the pair compare
            // equal.
            return time2.compareTo(time1);
        }catch(Exception e){
            return 0;
        }
    }
}
