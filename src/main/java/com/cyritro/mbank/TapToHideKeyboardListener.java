/*
 * Touch listener that records where a press starts and, on release, hides the soft keyboard
 * through InputMethodManager if the press was a tap. It consumes that one event and passes every
 * other event on by returning false.
 */
package com.cyritro.mbank;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cyritro.mbank.common.CommonUtils;

/**
 * Hides the soft keyboard on a short tap that barely moves, only while keyboardShown reports the
 * keyboard as shown.
 */
final class TapToHideKeyboardListener implements View.OnTouchListener {
    final MBankActivity activity;
    /**
     * Limit on movement in pixels, converted from 10 dp and checked on each axis separately.
     */
    int touchSlop;
    float downX;
    float downY;
    
    TapToHideKeyboardListener(MBankActivity activity) {
        this.activity = activity;
        touchSlop = CommonUtils.dpToPx(MBankActivity.getContext(this.activity), 10.0F);
    }
    
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // While the keyboard is hidden, no down position is recorded.
        if(this.activity.keyboardShown) {
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.downX = event.getX();
                    this.downY = event.getY();
                    break;

                case MotionEvent.ACTION_UP:
                    // A tap must be released within 300 ms of the down event and move less than
                    // touchSlop on both axes. For example, a press at (100, 200) released at (105,
                    // 208) with a slop of 20 counts as a tap.
                    if(event.getEventTime() - event.getDownTime() < 300L) {
                        if(Math.abs(event.getX() - this.downX) < this.touchSlop && Math.abs(event.getY() - this.downY) < this.touchSlop) {
                            ((InputMethodManager)MBankActivity.getContext(this.activity).getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(MBankActivity.getInputField(this.activity).getWindowToken(), 0);
                            return true;
                        }
                    }
                    break;

                default:
                    break;
            }
        }

        return false;
    }
}
