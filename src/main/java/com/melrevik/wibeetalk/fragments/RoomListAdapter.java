/*
 * Supplies the rows of the chat room selection list, reading rooms straight from the fragment's
 * roomList. Each row is a ChattingListItemView in select mode, bound to its room, tagged with its
 * position and given a click listener; its overlay shows whether the fragment reports the room as
 * selected.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.ChattingListItemView;

public final class RoomListAdapter extends BaseAdapter
{
    final ChatroomSelectFragment fragment;

    public RoomListAdapter( ChatroomSelectFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public final int getCount()
    {
        if ( fragment.roomList != null )
            return fragment.roomList.size();
        return 0;
    }

    @Override
    public final Object getItem( int index )
    {
        // getView does not go through getItem; it reads fragment.roomList by position.
        return null;
    }

    @Override
    public final long getItemId( int index )
    {
        return index;
    }

    @Override
    public final View getView( int position, View convertView, ViewGroup parent )
    {
        if ( convertView == null )
        {
            convertView = new ChattingListItemView( fragment.getActivity() );
            ( (ChattingListItemView) convertView ).enterSelectMode();
        }
        // Only the last row shows its bottom line: with 5 rooms, position 4 shows it and 0 to 3
        // hide it; both branches are needed because recycled views keep old state.
        if ( position + 1 == getCount() )
        {
            convertView.findViewById( R.id.view_chatting_row_bottom_line ).setVisibility( View.VISIBLE );
        }
        else
        {
            convertView.findViewById( R.id.view_chatting_row_bottom_line ).setVisibility( View.GONE );
        }
        // Past the end of the list the view comes back unbound, with no new listener or tag.
        if ( fragment.roomList == null || fragment.roomList.size() <= position )
            return convertView;

        convertView.setOnClickListener( new RoomSelectClickListener( fragment ) );
        ( (ChattingListItemView) convertView ).bindRoom( fragment.roomList, position, false, null );
        convertView.setTag( Integer.valueOf( position ) );

        View selectionOverlay = convertView.findViewById( R.id.v_dontalk_chatting_row_item_select );
        
        String roomIdx = fragment.roomList.get( position ).getRoomIdx();
        // Set in both branches so a recycled view never keeps another room's overlay.
        if ( fragment.isSelected( roomIdx ) )
        { // select on
            selectionOverlay.setBackgroundResource( R.drawable.friend_btn_s_on );
        }
        else
        { // no select
            selectionOverlay.setBackgroundResource( R.drawable.friend_btn_s_off );
        }

        return convertView;
    }
}
