/*
 * Hides the soft keyboard whenever the attached view is touched; returning false leaves the touch
 * unconsumed, so the view still scrolls or clicks as usual.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.melrevik.wibeetalk.Global;

final class RoomSelectHideKeyboardTouchListener implements OnTouchListener
{
    final ChatroomSelectFragment fragment;

    RoomSelectHideKeyboardTouchListener( ChatroomSelectFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch( View v, MotionEvent event )
    {
        Global.hideSoftKeyboard( fragment.getActivity() );
        return false;
    }
}
