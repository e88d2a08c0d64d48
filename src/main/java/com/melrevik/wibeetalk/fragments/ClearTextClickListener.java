package com.melrevik.wibeetalk.fragments;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Clears the search text, which triggers RoomSelectSearchTextWatcher to reload the list.
 */
final class ClearTextClickListener implements OnClickListener
{
    final ChatroomSelectFragment fragment;

    ClearTextClickListener( ChatroomSelectFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick( View view )
    {
        if ( fragment.searchInput != null )
            fragment.searchInput.setText( "" );
    }
}
