/*
 * Opens the first keypad on touch: an ACTION_DOWN shows it and updates the digit display with -1,
 * returning true to consume the event.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.view.MotionEvent;
import android.view.View;

final class PinInputKeypadTouchListener implements View.OnTouchListener {

    final PayInputPinFragment fragment;

    PinInputKeypadTouchListener(final PayInputPinFragment bind) {
        super();
        this.fragment = bind;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        // While the first keypad is already showing, false is returned so the touch goes on to the
        // view.
        if (fragment.firstSecureKeypad != null && fragment.firstSecureKeypad.isShowing()) {
            return false;
        }

        final int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            fragment.firstSecureKeypad.show(4);
            PayInputPinFragment.updatePinDigits(fragment, -1);
            return true;
        } else {
            return false;
        }
    }
}
