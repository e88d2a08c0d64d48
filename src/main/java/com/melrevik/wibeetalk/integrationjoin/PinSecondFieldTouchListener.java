/*
 * Handles a touch-down on the second PIN field, swapping the open keypad from the first to the
 * second.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.MotionEvent;
import android.view.View;

final class PinSecondFieldTouchListener implements View.OnTouchListener {
    final IntegrationJoinInputPinFragment fragment;

    PinSecondFieldTouchListener(IntegrationJoinInputPinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN (0) with the second keypad hidden is consumed; anything else returns
        // false so the view still gets it.
        if (this.fragment.secondKeypad.isShowing() || event.getAction() != 0) {
            return false;
        }
        if (this.fragment.firstKeypad.isShowing()) {
            this.fragment.firstKeypad.close();
        }
        this.fragment.secondPinInput.requestFocus();
        this.fragment.secondKeypad.show(4);
        return true;
    }
}
