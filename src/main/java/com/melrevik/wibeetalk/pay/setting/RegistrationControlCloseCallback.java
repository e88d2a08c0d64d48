/*
 * Dialog action that finishes the account registration control activity. Unlike the close click
 * handler, it has no Global.canClick() check and no destroyed check.
 */
package com.melrevik.wibeetalk.pay.setting;

import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class RegistrationControlCloseCallback implements SimpleActionCallback {
    final PayAccountRegistrationControlActivity activity;

    RegistrationControlCloseCallback(PayAccountRegistrationControlActivity payAccountRegistrationControlActivity) {
        this.activity = payAccountRegistrationControlActivity;
    }

    @Override
    public final void onAction() {
        this.activity.finish();
    }
}
