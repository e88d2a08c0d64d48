/*
 * Close button handler for the account registration control activity. It finishes the activity
 * whenever Global.canClick() allows the click, without checking whether the activity is destroyed.
 */
package com.melrevik.wibeetalk.pay.setting;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class RegistrationControlCloseClickListener implements View.OnClickListener {
    final PayAccountRegistrationControlActivity activity;

    RegistrationControlCloseClickListener(PayAccountRegistrationControlActivity payAccountRegistrationControlActivity) {
        this.activity = payAccountRegistrationControlActivity;
    }

    @Override
    public final void onClick(View view) {
        if (Global.canClick()) {
            this.activity.finish();
        }
    }
}
