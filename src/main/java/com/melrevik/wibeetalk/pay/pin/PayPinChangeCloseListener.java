/*
 * Closes the PIN change activity when its view is clicked, by calling finish on the activity it
 * was built with.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.view.View;

final class PayPinChangeCloseListener implements View.OnClickListener {
    final PayPinChangeActivity activity;

    PayPinChangeCloseListener(PayPinChangeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
