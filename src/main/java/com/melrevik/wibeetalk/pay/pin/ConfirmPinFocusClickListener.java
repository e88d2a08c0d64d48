/*
 * Click handler that moves input to the confirm-PIN field of PayPinChangeActivity. It first closes
 * the current and new PIN keypads, so only the confirm keypad is left open.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.view.View;

final class ConfirmPinFocusClickListener implements View.OnClickListener {
    final PayPinChangeActivity activity;

    ConfirmPinFocusClickListener(PayPinChangeActivity payPinChangeActivity) {
        this.activity = payPinChangeActivity;
    }

    @Override
    public final void onClick(View v) {
        // A click while the confirm keypad is already showing does nothing. All three keypads must
        // be non-null here, since they are used without checks.
        if (!this.activity.confirmPinKeypad.isShowing()) {
            if (this.activity.newPinKeypad.isShowing()) {
                this.activity.newPinKeypad.close();
            }
            if (this.activity.currentPinKeypad.isShowing()) {
                this.activity.currentPinKeypad.close();
            }
            PayPinChangeActivity.getConfirmPinInput(this.activity).requestFocus();
            this.activity.confirmPinKeypad.show(4);
        }
    }
}
