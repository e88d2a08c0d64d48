/*
 * Makes the search field's cursor visible as soon as the field is touched. It returns false so the
 * field still handles the touch itself.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class SearchFieldTouchListener implements OnTouchListener
{
    final ChatroomSelectFragment fragment;

    SearchFieldTouchListener( ChatroomSelectFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch( View v, MotionEvent event )
    {
        fragment.searchInput.setCursorVisible( true );
        return false;
    }
}
