/*
 * Runs the room search when the keyboard's search action is pressed: it reloads the room list and
 * then hides the keyboard.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.melrevik.wibeetalk.Global;

final class RoomSelectSearchEditorActionListener implements OnEditorActionListener
{
    final ChatroomSelectFragment fragment;

    RoomSelectSearchEditorActionListener( ChatroomSelectFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction( TextView v, int actionId, KeyEvent event )
    {
        if ( actionId == EditorInfo.IME_ACTION_SEARCH )
        {
            fragment.loadRooms();
            Global.hideSoftKeyboard( fragment.getActivity() );
            // True consumes the search action; other actions return false so the editor handles
            // them itself.
            return true;
        }
        return false;
    }
}
