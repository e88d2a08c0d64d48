/*
 * Click handler that moves input to the new-PIN field of PayPinChangeActivity. It first closes the
 * current and confirm keypads, so only the new keypad stays open.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.view.View;

final class NewPinFocusClickListener implements View.OnClickListener {
    final PayPinChangeActivity activity;

    NewPinFocusClickListener(PayPinChangeActivity payPinChangeActivity) {
        this.activity = payPinChangeActivity;
    }

    @Override
    public final void onClick(View v) {
        // Nothing happens if the new keypad is already showing. All three keypads are used without
        // null checks, so they must already be set up.
        if (!this.activity.newPinKeypad.isShowing()) {
            if (this.activity.currentPinKeypad.isShowing()) {
                this.activity.currentPinKeypad.close();
            }
            if (this.activity.confirmPinKeypad.isShowing()) {
                this.activity.confirmPinKeypad.close();
            }
            PayPinChangeActivity.getNewPinInput(this.activity).requestFocus();
            this.activity.newPinKeypad.show(4);
        }
    }
}
