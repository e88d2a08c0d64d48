/*
 * Builds the filtered and sorted room list for the chat room selector off the UI thread and
 * installs it on the fragment. doInBackground copies the manager's rooms and drops rooms of type 5
 * and rooms with any member whose id type is 4. It keeps rooms whose display name contains the
 * search text regardless of case, then sorts them with RoomComparator. onPostExecute replaces each
 * result with the manager's current room of the same index and asks the fragment to refresh its
 * view.
 */
package com.melrevik.wibeetalk.fragments;

import android.content.Context;
import android.os.AsyncTask;

import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.chatmanage.ChatRoomManager;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;
import java.util.Collections;

final class RoomFilterTask extends AsyncTask
{
    final ChatroomSelectFragment fragment;
    final Context context;

    RoomFilterTask( ChatroomSelectFragment fragment, Context context )
    {
        this.fragment = fragment;
        this.context = context;
    }

    protected final Object doInBackground( Object... params )
    {
        // Stops early when the fragment is detached or the task was cancelled. The null result
        // makes onPostExecute do nothing.
        if ( fragment.detached || isCancelled() )
            return null;
        ArrayList<RoomInfo> filteredList = new ArrayList<RoomInfo>();
        // The rooms are cloned so the loop works on a snapshot rather than on the manager's live
        // list.
        ArrayList<RoomInfo> datas = (ArrayList<RoomInfo>) fragment.chatManager.getRooms().clone();
        if ( datas != null )
        {
            // Both the query and each name are upper-cased, which makes the match ignore case: the
            // query abc matches a room named My ABC room.
            String searchInputText = fragment.searchInput.getText().toString().toUpperCase();
            for ( RoomInfo room : datas )
            {
                if ( room.getRoomType() != 5 )
                {
                    // Skip rooms containing a user whose id type is 4
                    if ( room.getUsersidxFromName() != null )
                    {
                        // One member with id type 4 is enough to skip the whole room. Members
                        // whose user info is not found do not affect the check.
                        boolean isBlockedArdmin = false;
                        for ( String idx : room.getUsersidxFromName() )
                        {
                            UserInfo admin = UserManager.getInstance().getUserInfo( context, idx );
                            if ( admin != null && admin.getIdType() == 4 )
                            {
                                isBlockedArdmin = true;
                                break;
                            }
                        }
                        if ( isBlockedArdmin )
                            continue;
                    }
                    // Without an activity the name is empty, so the room is kept only when the
                    // query is empty.
                    String roomName = fragment.getActivity() == null ? "" : ChatRoomManager.getDisplayName( fragment.getActivity(), room );
                    if ( roomName != null )
                    {
                        roomName = roomName.toUpperCase();
                    }
                    // An empty query keeps every room that passed the checks above.
                    if ( searchInputText == null || searchInputText.length() == 0 )
                    {
                        filteredList.add( room );
                    }
                    else if ( roomName.contains( searchInputText ) )
                    {
                        filteredList.add( room );
                    }
                }
            }
            Collections.sort( filteredList, new RoomComparator( this ) );
        }
        else
            return null;
        return filteredList;
    }

    protected final void onPostExecute( Object result )
    {
        ArrayList<RoomInfo> filteredList = (ArrayList<RoomInfo>) result;
        if ( fragment.detached )
            return;
        if ( filteredList == null )
            return;
        fragment.roomList = new ArrayList<RoomInfo>();
        for ( RoomInfo tmproom : filteredList )
        {
            // Rooms are fetched again by index so the fragment holds the manager's current
            // objects. A room the manager no longer returns is dropped.
            RoomInfo room = fragment.chatManager.getRoomByIdx( tmproom.getRoomIdx() );
            if ( room != null )
                fragment.roomList.add( room );
        }
        fragment.refreshView();
    }
}
