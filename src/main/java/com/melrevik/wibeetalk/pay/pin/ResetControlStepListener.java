/*
 * Implements PayJoinKeypadController for PayPinResetControlActivity. setKeypadVisibility applies
 * the given value to the progress bar. showAuthMessage ignores its three arguments, shows the PIN
 * fragment and then opens the web view. Both do nothing once the activity is destroyed.
 */
package com.melrevik.wibeetalk.pay.pin;

import com.melrevik.wibeetalk.pay.join.PayJoinKeypadController;

final class ResetControlStepListener implements PayJoinKeypadController {
    final PayPinResetControlActivity activity;

    ResetControlStepListener(PayPinResetControlActivity payPinResetControlActivity) {
        this.activity = payPinResetControlActivity;
    }

    @Override
    public final void setKeypadVisibility(int visibility) {
        if (!this.activity.destroyed) {
            PayPinResetControlActivity.getProgressBar(this.activity).setVisibility(visibility);
        }
    }

    @Override
    public final void showAuthMessage(String checkId, String authNumber, String expireDate) {
        if (!this.activity.destroyed) {
            PayPinResetControlActivity.showPinFragment(this.activity);
            PayPinResetControlActivity.openWebView(this.activity);
        }
    }
}
