/*
 * Handles a touch-down on the first PIN field by swapping from the second keypad to the first and
 * focusing the first field.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.MotionEvent;
import android.view.View;

final class PinFieldTouchListener implements View.OnTouchListener {
    final IntegrationJoinInputPinFragment fragment;

    PinFieldTouchListener(IntegrationJoinInputPinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN with the first keypad hidden is consumed by returning true; otherwise false
        // passes the event on.
        if ((this.fragment.firstKeypad != null && this.fragment.firstKeypad.isShowing()) || event.getAction() != 0) {
            return false;
        }
        if (this.fragment.secondKeypad.isShowing()) {
            this.fragment.secondKeypad.close();
        }
        this.fragment.firstPinInput.requestFocus();
        this.fragment.firstKeypad.show(4);
        return true;
    }
}
