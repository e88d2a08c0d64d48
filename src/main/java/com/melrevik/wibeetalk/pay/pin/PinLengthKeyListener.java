/*
 * Keypad listener for the confirm-PIN keypad. It calls requestPinChange whenever that keypad is
 * showing and holds exactly six input characters.
 */
package com.melrevik.wibeetalk.pay.pin;

import com.quarira.transkey.SecureKeypadListener;

final class PinLengthKeyListener implements SecureKeypadListener {
    final PayPinChangeActivity activity;

    PinLengthKeyListener(PayPinChangeActivity payPinChangeActivity) {
        this.activity = payPinChangeActivity;
    }

    @Override
    public final void onKeypadEvent(int keyCode) {
        // Submit as soon as the confirmation keypad holds six digits
        if ((this.activity.confirmPinKeypad != null && this.activity.confirmPinKeypad.isShowing() ? this.activity.confirmPinKeypad.getInputLength() : 0) == 6) {
            // A null or hidden keypad counts as length 0, so it never submits. The check runs on
            // every keypad event and ignores keyCode.
            this.activity.requestPinChange();
        }
    }
}
