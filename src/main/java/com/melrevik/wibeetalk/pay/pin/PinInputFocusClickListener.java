package com.melrevik.wibeetalk.pay.pin;

import android.view.View;

/**
 * Moves input from the confirm keypad to the first keypad.
 */
final class PinInputFocusClickListener implements View.OnClickListener {

    final PayInputPinFragment fragment;

    PinInputFocusClickListener(final PayInputPinFragment bind) {
        super();
        this.fragment = bind;
    }

    @Override
    public void onClick(final View view) {
        // Does nothing if the first keypad already reports isShowing(); a null first keypad passes
        // this check and then fails at the show(4) call below.
        if (fragment.firstSecureKeypad != null && fragment.firstSecureKeypad.isShowing()) {
            return;
        }

        // secondSecureKeypad is assumed non-null; close() is called on it before focus moves.
        if (fragment.secondSecureKeypad.isShowing()) {
            fragment.secondSecureKeypad.close();
        }
        PayInputPinFragment.getFirstInputLayout(fragment).requestFocus();
        fragment.firstSecureKeypad.show(4);
    }
}
