/*
 * Orders rooms for the edit list: favorite rooms come before the others, and rooms on the same
 * level sort by their time text in descending string order.
 */
package com.melrevik.wibeetalk;

import java.util.Comparator;

final class RoomComparator implements Comparator {
    final RoomSortTask task;

    RoomComparator(RoomSortTask task) {
        this.task = task;
    }

    @Override
	public final int compare(Object object, Object object2) {
        return compareRooms((RoomInfo) object, (RoomInfo) object2);
    }

    private int compareRooms(RoomInfo r1, RoomInfo r2) {
        boolean r1Favorite = r1.getRoomFavorite();
        boolean r2Favorite = r2.getRoomFavorite();
        // Both on the same level. Sort by date.
        if(r1Favorite == r2Favorite) {

            String time1;
            try {
                // The arguments are swapped (r2 first) so the larger time text sorts earlier; for
                // texts 10:30 and 09:15, the 10:30 room comes first.
                time1 = this.task.activity.getTimeText(r2);
            } catch(Exception e) {
               // A failure while reading either time makes the pair compare as equal.
               return 0;
            }
            String time2;
            try {
                time2 = this.task.activity.getTimeText(r1);
            } catch(Exception e) {
                return 0;
            }

            // time1이 더 크면서, 이 큰수가 앞으로 소트가 되어야 한다....
            try {
                return time1.compareTo(time2);
            } catch(Exception e) {
                return 0;
            }
        }

        // Favorite but not the other.
        return r2Favorite ? 1 : -1;
    }
}
