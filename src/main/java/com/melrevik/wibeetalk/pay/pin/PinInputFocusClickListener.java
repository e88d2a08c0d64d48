/*
 * Click handler that switches to the first keypad. If that keypad's d() is not true, it calls f()
 * on the second keypad when the second keypad's d() is true, focuses the first input layout and
 * calls a(4) on the first keypad.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.view.View;

final class PinInputFocusClickListener implements View.OnClickListener {

    final PayInputPinFragment fragment;

    PinInputFocusClickListener(final PayInputPinFragment bind) {
        super();
        this.fragment = bind;
    }

    @Override
    public void onClick(final View view) {
        if (fragment.firstSecureKeypad != null && fragment.firstSecureKeypad.d()) {
            return;
        }

        if (fragment.secondSecureKeypad.d()) {
            fragment.secondSecureKeypad.f();
        }
        PayInputPinFragment.getFirstInputLayout(fragment).requestFocus();
        fragment.firstSecureKeypad.a(4);
    }
}
