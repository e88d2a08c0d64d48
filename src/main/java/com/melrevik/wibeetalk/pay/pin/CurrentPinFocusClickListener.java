/*
 * Click handler that moves input to the current-PIN field of PayPinChangeActivity. It first closes
 * the new and confirm keypads, so only the current keypad is left open.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.view.View;

final class CurrentPinFocusClickListener implements View.OnClickListener {
    final PayPinChangeActivity activity;

    CurrentPinFocusClickListener(PayPinChangeActivity payPinChangeActivity) {
        this.activity = payPinChangeActivity;
    }

    @Override
    public final void onClick(View v) {
        // Clicking while the current keypad is already showing is a no-op. All three keypads must
        // already exist, because none is null-checked.
        if (!this.activity.currentPinKeypad.isShowing()) {
            if (this.activity.newPinKeypad.isShowing()) {
                this.activity.newPinKeypad.close();
            }
            if (this.activity.confirmPinKeypad.isShowing()) {
                this.activity.confirmPinKeypad.close();
            }
            PayPinChangeActivity.getCurrentPinInput(this.activity).requestFocus();
            this.activity.currentPinKeypad.show(4);
        }
    }
}
