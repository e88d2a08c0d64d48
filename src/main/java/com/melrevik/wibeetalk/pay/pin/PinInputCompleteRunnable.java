package com.melrevik.wibeetalk.pay.pin;

import android.view.View;

/**
 * Runs a moment after the sixth digit of the first PIN: where the PIN is asked a second time, the
 * confirmation keypad opens in its place.
 */
final class PinInputCompleteRunnable implements Runnable {

    final PayInputPinFragment fragment;

    PinInputCompleteRunnable(final PayInputPinFragment bind) {
        super();
        this.fragment = bind;
    }

    @Override
    public void run() {
        if (PayInputPinFragment.isDestroyed(fragment) || fragment.secondSecureKeypad == null) {
            return;
        }
        if (fragment.secondInputLayout.getVisibility() == View.VISIBLE && !fragment.secondSecureKeypad.isShowing()) {
            PayInputPinFragment.getSecondInputLayout(fragment).requestFocus();
            fragment.secondSecureKeypad.show(4);
        }
    }
}
