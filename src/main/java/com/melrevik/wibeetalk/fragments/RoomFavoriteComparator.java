/*
 * Orders rooms with favorites first and, within the same favorite state, by last time from newest
 * to oldest, reading times through the fragment's getRoomLastTime.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.RoomInfo;

import java.util.Comparator;

final class RoomFavoriteComparator implements Comparator
{
	final ChattingFragment fragment;

	RoomFavoriteComparator(ChattingFragment fragment)
	{
		this.fragment=fragment;
	}

	@Override
	public final int compare(Object o1,Object o2)
	{
		return compareRooms((RoomInfo)o1,(RoomInfo)o2);
	}
	private int compareRooms(RoomInfo room1, RoomInfo room2)
		{
			boolean favorite1 = room1.getRoomFavorite();
			boolean favorite2 = room2.getRoomFavorite();
			if(favorite1 == favorite2)
			{
				try
				{
					// The arguments are swapped so a later time sorts first; any exception while
					// reading or comparing the times makes the pair compare equal.
					return fragment.getRoomLastTime(room2).compareTo(fragment.getRoomLastTime(room1));
				}
				catch(Exception e)
				{
					return 0;
				}
			}
			else
			{
				// Only one room is a favorite here, and returning 1 when room2 is that one puts
				// room2 first.
				if(favorite2)
				{
					return 1;
				}
				else
				{
					return -1;
				}
			}
		}
}
