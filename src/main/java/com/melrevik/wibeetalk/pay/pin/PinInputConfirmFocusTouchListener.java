/*
 * Moves entry to the confirm PIN field on touch. On ACTION_DOWN it closes the first keypad if it
 * is open, focuses the second input layout, shows the confirm keypad and consumes the touch.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.view.MotionEvent;
import android.view.View;

final class PinInputConfirmFocusTouchListener implements View.OnTouchListener {

    final PayInputPinFragment fragment;

    PinInputConfirmFocusTouchListener(final PayInputPinFragment bind) {
        super();
        this.fragment = bind;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        // Nothing happens if the confirm keypad already reports isShowing().
        if (fragment.secondSecureKeypad.isShowing()) {
            return false;
        }

        final int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // The first keypad is closed before the second is shown, so only one keypad is open at
            // a time.
            if (fragment.firstSecureKeypad.isShowing()) {
                fragment.firstSecureKeypad.close();
            }

            PayInputPinFragment.getSecondInputLayout(fragment).requestFocus();
            fragment.secondSecureKeypad.show(4);
            return true;
        } else {
            // Other actions return false and are left to the view.
            return false;
        }
    }
}
