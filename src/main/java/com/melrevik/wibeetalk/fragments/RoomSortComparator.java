/*
 * Gives the same ordering as RoomFavoriteComparator, favorites first and then newest last time,
 * but reaches getRoomLastTime through the owning task's fragment.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.RoomInfo;

import java.util.Comparator;

final class RoomSortComparator implements Comparator
{
	final RoomLoadTask task;
	RoomSortComparator(RoomLoadTask task)
	{
		this.task=task;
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
					// Swapped arguments give descending time order; an exception on either room
					// makes the pair equal, so the sort still finishes.
					return task.fragment.getRoomLastTime(room2).compareTo(task.fragment.getRoomLastTime(room1));
				}
				catch(Exception e)
				{
					return 0;
				}
			}
			else
			{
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
