package com.melrevik.wibeetalk.pay.pin;

import android.view.View;

/**
 * Forwards key input only while the first keypad reports isShowing() and the first input field is
 * visible.
 */
final class PinInputKeyCallback implements com.quarira.transkey.SecureKeypadListener {

    final PayInputPinFragment fragment;

    PinInputKeyCallback(final PayInputPinFragment bind) {
        super();
        this.fragment = bind;
    }

    @Override
    public void onKeypadEvent(final int count) {
        if (fragment.firstSecureKeypad != null && fragment.firstSecureKeypad.isShowing() && PayInputPinFragment.getFirstInputField(fragment).getVisibility() == View.VISIBLE) {
            PayInputPinFragment.updatePinDigits(fragment, count);
        }
    }
}
