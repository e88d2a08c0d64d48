/*
 * Closes PayPinResetInformationActivity on a click without setting a result, so the caller
 * receives the default RESULT_CANCELED. It acts only while isDestroyed is false and
 * Global.canClick() returns true.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ResetInfoBackClickListener implements View.OnClickListener {
    final PayPinResetInformationActivity activity;

    ResetInfoBackClickListener(PayPinResetInformationActivity payPinResetInformationActivity) {
        this.activity = payPinResetInformationActivity;
    }

    @Override
    public final void onClick(View v) {
        if (!PayPinResetInformationActivity.isDestroyed(this.activity) && Global.canClick()) {
            this.activity.finish();
        }
    }
}
