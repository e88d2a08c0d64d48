package com.melrevik.wibeetalk.pay.pin;

import android.view.View;

/**
 * Moves input from the first keypad to the confirm keypad; both keypads must already exist.
 */
final class PinInputConfirmFocusClickListener implements View.OnClickListener {

    final PayInputPinFragment fragment;

    PinInputConfirmFocusClickListener(final PayInputPinFragment bind) {
        super();
        this.fragment = bind;
    }

    @Override
    public void onClick(final View view) {
        if (fragment.secondSecureKeypad.isShowing()) {
            return;
        }

        // close() is called on the first keypad before the second gets focus and show(4), so the
        // two are not active together.
        if (fragment.firstSecureKeypad.isShowing()) {
            fragment.firstSecureKeypad.close();
        }
        PayInputPinFragment.getSecondInputLayout(fragment).requestFocus();
        fragment.secondSecureKeypad.show(4);
    }
}
