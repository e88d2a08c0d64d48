/*
 * Closes PayPinResetControlActivity on a click whenever Global.canClick() returns true.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ResetControlCloseClickListener implements View.OnClickListener {
    final PayPinResetControlActivity activity;

    ResetControlCloseClickListener(PayPinResetControlActivity payPinResetControlActivity) {
        this.activity = payPinResetControlActivity;
    }

    @Override
    public final void onClick(View v) {
        if (Global.canClick()) {
            this.activity.finish();
        }
    }
}
