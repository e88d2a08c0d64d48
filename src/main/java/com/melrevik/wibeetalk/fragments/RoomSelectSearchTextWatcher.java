/*
 * Reloads the room list after every edit of the search field and shows the clear button only while
 * the field holds text, so clearing through ClearTextClickListener also reloads the list.
 */
package com.melrevik.wibeetalk.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class RoomSelectSearchTextWatcher implements TextWatcher
{
    final ChatroomSelectFragment fragment;

    RoomSelectSearchTextWatcher( ChatroomSelectFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged( Editable editable )
    {
        if ( fragment.searchInput.getText().length() == 0 )
        {
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
            fragment.searchDeleteButton.setVisibility( View.INVISIBLE );
            fragment.loadRooms();
        }
        else
        {
            fragment.searchDeleteButton.setVisibility( View.VISIBLE );
            fragment.loadRooms();
        }
    }

    @Override
    public final void beforeTextChanged( CharSequence cs, int start, int count, int after )
    {
    }

    @Override
    public final void onTextChanged( CharSequence cs, int start, int before, int count )
    {
    }
}
