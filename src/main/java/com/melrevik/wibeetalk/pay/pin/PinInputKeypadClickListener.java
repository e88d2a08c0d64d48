/*
 * On a click, calls show(4) on the first PIN keypad and then updates the fragment's digit display
 * with -1; it does nothing while that keypad is already showing.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.view.View;

final class PinInputKeypadClickListener implements View.OnClickListener {

    final PayInputPinFragment fragment;

    PinInputKeypadClickListener(final PayInputPinFragment bind) {
        super();
        this.fragment = bind;
    }

    @Override
    public void onClick(final View view) {
        if (fragment.firstSecureKeypad != null && fragment.firstSecureKeypad.isShowing()) {
            return;
        }

        fragment.firstSecureKeypad.show(4);
        PayInputPinFragment.updatePinDigits(fragment, -1);
    }
}
