/*
 * Key listener that PinKeypadSetupCallback attaches only to the confirm keypad. After each key, it
 * reads g() from that keypad and calls requestPinChange when the value is exactly 6.
 */
package com.melrevik.wibeetalk.pay.pin;

import com.quarira.transkey.d;

final class PinLengthKeyListener implements d {
    final PayPinChangeActivity activity;

    PinLengthKeyListener(PayPinChangeActivity payPinChangeActivity) {
        this.activity = payPinChangeActivity;
    }

    @Override
    public final void a(int keyCode) {
        // Submit as soon as the confirmation keypad holds six digits
        if ((this.activity.confirmPinKeypad != null && this.activity.confirmPinKeypad.d() ? this.activity.confirmPinKeypad.g() : 0) == 6) {
            // If the keypad is null or its d() is false, the count is taken as 0, so no request is
            // made.
            this.activity.requestPinChange();
        }
    }
}
