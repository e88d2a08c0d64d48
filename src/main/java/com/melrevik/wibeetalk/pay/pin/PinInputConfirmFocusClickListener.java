/*
 * Click handler that switches to the second keypad. If that keypad's d() is false, it calls f() on
 * the first keypad when the first keypad's d() is true, focuses the second input layout and calls
 * a(4) on the second keypad.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.view.View;

final class PinInputConfirmFocusClickListener implements View.OnClickListener {

    final PayInputPinFragment fragment;

    PinInputConfirmFocusClickListener(final PayInputPinFragment bind) {
        super();
        this.fragment = bind;
    }

    @Override
    public void onClick(final View view) {
        if (fragment.secondSecureKeypad.d()) {
            return;
        }

        if (fragment.firstSecureKeypad.d()) {
            fragment.firstSecureKeypad.f();
        }
        PayInputPinFragment.getSecondInputLayout(fragment).requestFocus();
        fragment.secondSecureKeypad.a(4);
    }
}
