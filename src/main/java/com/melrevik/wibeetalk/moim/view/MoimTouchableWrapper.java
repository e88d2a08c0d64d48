/*
 * FrameLayout that hands each touch event reaching it to an optional listener before normal
 * dispatch continues.
 */
package com.melrevik.wibeetalk.moim.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MoimTouchableWrapper extends FrameLayout {

    TouchEventListener touchListener = null;

    public MoimTouchableWrapper(Context context) {
        super(context);
    }

    public MoimTouchableWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoimTouchableWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setTouchListener(TouchEventListener listener) {
        touchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener runs before children see the event and cannot consume it, because the
        // superclass result is returned unchanged.
        if(touchListener != null){
            touchListener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

}
