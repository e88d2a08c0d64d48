/*
 * One click handler serves both the OK and cancel buttons of PayPinChangeActivity, telling them
 * apart by view id. OK starts requestPinChange and cancel closes the activity.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class PinChangeClickListener implements View.OnClickListener {
    final PayPinChangeActivity activity;

    PinChangeClickListener(PayPinChangeActivity payPinChangeActivity) {
        this.activity = payPinChangeActivity;
    }

    @Override
    public final void onClick(View v) {
        // Clicks are dropped once the activity is destroyed or while Global.canClick() returns
        // false. A click from any other view id also does nothing.
        if (!this.activity.destroyed && Global.canClick()) {
            int id = v.getId();
            if (id == PayPinChangeActivity.getOkButton(this.activity).getId()) {
                this.activity.requestPinChange();
            } else if (id == PayPinChangeActivity.getCancelButton(this.activity).getId()) {
                this.activity.finish();
            }
        }
    }
}
