/*
 * Opens the first secure keypad on a touch-down when it is not already showing.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.MotionEvent;
import android.view.View;

final class PinButtonTouchListener implements View.OnTouchListener {
    final IntegrationJoinInputPinFragment fragment;

    PinButtonTouchListener(IntegrationJoinInputPinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Action 0 is ACTION_DOWN; any other action, or an open keypad, returns false so the event
        // is not consumed.
        if ((this.fragment.firstKeypad != null && this.fragment.firstKeypad.isShowing()) || event.getAction() != 0) {
            return false;
        }
        this.fragment.firstKeypad.show(4);
        return true;
    }
}
