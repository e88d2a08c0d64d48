/*
 * Toggles a room in or out of the fragment's selection when its row is clicked, using the row's
 * position tag to find the room. Adding is refused once ten rooms are selected, with a toast, or
 * once a positive selectionMin has been reached. After a change the callback receives the new
 * count and is told to show either the empty view or the list, and the fragment redraws.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.RoomInfo;

public final class RoomSelectClickListener implements OnClickListener
{
    final ChatroomSelectFragment fragment;

    public RoomSelectClickListener( ChatroomSelectFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick( View v )
    {
        if ( fragment.roomList == null || fragment.roomList.size() <= 0 )
            return;
        if ( v.getTag() == null || fragment.roomList.size() == 0 )
            return;
        int position = (Integer) v.getTag();
        RoomInfo rtn = fragment.roomList.get( position );
        if ( rtn == null )
            return;
        String idx = rtn.getRoomIdx();
        if ( fragment.isSelected( idx ) )
        {
            fragment.selectedIds.remove( idx );
        }
        else
        {
            // Cap of ten selections. The previous toast is cancelled so repeated taps do not stack
            // up messages.
            if ( fragment.selectedIds.size() >= 10 )
            {
                if ( fragment.toast != null )
                {
                    fragment.toast.cancel();
                }
                fragment.toast = Toast.makeText( fragment.getActivity(), fragment.getString(R.string.dontalk_chtroom_select_max_message), Toast.LENGTH_SHORT );
                fragment.toast.show();
                return;
            }
            // A positive selectionMin also limits adding: with selectionMin 2 and two rooms
            // selected, a third is refused without any message.
            if ( fragment.selectionMin > 0 && fragment.selectedIds.size() >= fragment.selectionMin )
                return;
            fragment.selectedIds.add( idx );
        }
        if ( fragment.callback != null )
        {
            fragment.callback.setCount(fragment.selectedIds.size() );
            // With selectionMax 3, reaching three selections switches to the empty view, and
            // removing one goes back to the list. Zero selections always show the list.
            if ( fragment.selectedIds.size() > 0 && fragment.selectedIds.size() >= fragment.selectionMax )
            {
                fragment.callback.showEmptyView();
            }
            else
            {
                fragment.callback.showList();
            }
        }
        fragment.refreshView();
    }
}
