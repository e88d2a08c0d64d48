/*
 * Hides the soft keyboard on any touch of the attached view. It returns false so the view still
 * receives and handles the touch as usual.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.melrevik.wibeetalk.Global;

final class HideKeyboardTouchListener2 implements OnTouchListener
{
    final ChatroomSelectFragment fragment;

    HideKeyboardTouchListener2( ChatroomSelectFragment fragment )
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
