/*
 * Does the same for the first PIN field as the confirm-field touch handler does for the second. On
 * ACTION_DOWN it closes the confirm keypad if it is showing, focuses the first input layout and
 * shows the first keypad, returning true so the gesture is consumed.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.view.MotionEvent;
import android.view.View;

final class PinInputFocusTouchListener implements View.OnTouchListener {

    final PayInputPinFragment fragment;

    PinInputFocusTouchListener(final PayInputPinFragment bind) {
        super();
        this.fragment = bind;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        // Returns false so the touch is not consumed while the first keypad already reports
        // isShowing().
        if (fragment.firstSecureKeypad != null && fragment.firstSecureKeypad.isShowing()) {
            return false;
        }

        final int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Closing the confirm keypad first keeps the two keypads from being open together.
            if (fragment.secondSecureKeypad.isShowing()) {
                fragment.secondSecureKeypad.close();
            }

            PayInputPinFragment.getFirstInputLayout(fragment).requestFocus();
            fragment.firstSecureKeypad.show(4);
            return true;
        } else {
            return false;
        }
    }
}
