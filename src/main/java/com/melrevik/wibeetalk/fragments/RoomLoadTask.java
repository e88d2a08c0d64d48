/*
 * Builds the fragment's sorted room list. The background step copies the room manager's rooms,
 * tracks the newest one in latestRoom and sorts the copy with RoomSortComparator. The UI-thread
 * step then replaces fragment.rooms, refreshes the room views and posts a notification. Either
 * step stops early when the fragment is detached or the task is cancelled.
 */
package com.melrevik.wibeetalk.fragments;

import android.os.AsyncTask;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.service.DontalkService;

import java.util.ArrayList;
import java.util.Collections;

final class RoomLoadTask extends AsyncTask
{
	final ChattingFragment fragment;
	RoomLoadTask(ChattingFragment fragment)
	{
		this.fragment=fragment;
	}


	@Override
	protected final Object doInBackground(Object[] params)
	{
		return loadSortedRooms();
	}

	@Override
	protected final void onPostExecute(Object data)
	{
		ArrayList<RoomInfo> sortedRooms = (ArrayList<RoomInfo>)data;
		if(fragment.detached || fragment.getActivity() == null)
		{
			return;
		}
		if(sortedRooms != null)
		{
			fragment.rooms = new ArrayList<RoomInfo>();
			for(RoomInfo room : sortedRooms)
			{
				// Each room is looked up again by index, so the list holds the manager's current
				// objects and drops rooms it no longer returns.
				RoomInfo dataRoom = fragment.roomManager.getRoom(room.getRoomIdx());
				if(dataRoom != null)
				{
					fragment.rooms.add(dataRoom);
				}
			}
			fragment.refreshRoomViews();
			Global.postNoti(fragment.getActivity(), DontalkService.mainFragmentSetChattingAction);
		}
	}

	@Override
	protected final void onCancelled()
	{
		super.onCancelled();
	}

	private ArrayList<RoomInfo> loadSortedRooms()
	{
		if(fragment.detached || isCancelled())
		{
			return null;
		}

		ArrayList<RoomInfo> sortedRooms = new ArrayList<RoomInfo>();
		// Iterating over and sorting a shallow clone leaves the manager's own list and its order
		// unchanged.
		ArrayList<RoomInfo> list = (ArrayList<RoomInfo>)(fragment.roomManager.getRooms()).clone();

		if(list != null)
		{
			// latestRoom is cleared here and rebuilt in the loop: the first room seeds it, and any
			// room with a later last time replaces it.
			fragment.roomManager.latestRoom = null;
			for(RoomInfo o : list)
			{
				if(fragment.detached || isCancelled())
				{
					return null;
				}
				RoomInfo room = o;
				sortedRooms.add(room);
				if(fragment.roomManager.latestRoom == null)
				{
					fragment.roomManager.latestRoom = room;
				}
				else
				{
					try
					{
						if(fragment.getRoomLastTime(fragment.roomManager.latestRoom).compareTo(fragment.getRoomLastTime(room)) < 0)
						{
							fragment.roomManager.latestRoom = room;
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			Collections.sort(sortedRooms, new RoomSortComparator(this));
			return sortedRooms;
		}
		return null;
	}

}
