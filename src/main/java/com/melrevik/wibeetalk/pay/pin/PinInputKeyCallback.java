/*
 * Callback for the first keypad that forwards the int passed to a into updatePinDigits. It does so
 * only while that keypad exists, its d() is true and the first input field is visible.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.view.View;

final class PinInputKeyCallback implements com.quarira.transkey.d {

    final PayInputPinFragment fragment;

    PinInputKeyCallback(final PayInputPinFragment bind) {
        super();
        this.fragment = bind;
    }

    @Override
    public void a(final int count) {
        if (fragment.firstSecureKeypad != null && fragment.firstSecureKeypad.d() && PayInputPinFragment.getFirstInputField(fragment).getVisibility() == View.VISIBLE) {
            PayInputPinFragment.updatePinDigits(fragment, count);
        }
    }
}
