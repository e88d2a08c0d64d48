/*
 * Orders rooms for the selection list. Favorite rooms come first, and within each group rooms are
 * sorted by last chat time from newest to oldest, using the times the filter task's fragment
 * reports.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.RoomInfo;

import java.util.Comparator;

final class RoomComparator implements Comparator
{
    final RoomFilterTask owner;

    RoomComparator( RoomFilterTask owner )
    {
        this.owner = owner;
    }

    @Override
    public final int compare( Object object, Object object1 )
    {
        return compareRooms( (RoomInfo) object, (RoomInfo) object1 );
    }

    private int compareRooms( RoomInfo room1, RoomInfo room2 )
    {
        // default sort by last talk time
        boolean favorite1 = room1.getRoomFavorite();
        boolean favorite2 = room2.getRoomFavorite();

        if ( favorite1 == favorite2 )
        {
            try
            {
                // Comparing room2's time against room1's reverses the natural order, so later
                // times sort first. Any exception thrown while reading or comparing the times
                // makes the pair compare as equal.
                return owner.fragment.getLastChatTime( room2 ).compareTo( owner.fragment.getLastChatTime( room1 ) );
            }
            catch ( Exception e )
            {
                return 0;
            }
        }
        else
        {
            // A negative result puts room1 first, so when only room2 is a favorite it sorts ahead
            // of room1.
            if ( favorite2 )
                return 1;
            else
                return -1;
        }
    }
}
