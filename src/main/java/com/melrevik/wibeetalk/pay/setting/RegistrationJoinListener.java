/*
 * Join keypad controller for the account registration flow. The visibility callback is applied to
 * the activity's progress bar. The auth message callback moves the flow to step 1, refreshes the
 * step view and opens the PIN input fragment. Both do nothing once the activity is destroyed.
 */
package com.melrevik.wibeetalk.pay.setting;

import com.melrevik.wibeetalk.pay.join.PayJoinKeypadController;

final class RegistrationJoinListener implements PayJoinKeypadController {
    final PayAccountRegistrationControlActivity activity;

    RegistrationJoinListener(PayAccountRegistrationControlActivity payAccountRegistrationControlActivity) {
        this.activity = payAccountRegistrationControlActivity;
    }

    @Override
    public final void setKeypadVisibility(int visibility) {
        if (!this.activity.destroyed) {
            PayAccountRegistrationControlActivity.getProgressBar(this.activity).setVisibility(visibility);
        }
    }

    @Override
    public final void showAuthMessage(String title, String message, String warning) {
        if (!this.activity.destroyed) {
            // The step is set before updateStepView so that the refreshed view shows step 1.
            PayAccountRegistrationControlActivity.setStep(this.activity, 1);
            this.activity.updateStepView();
            this.activity.showInputPinFragment();
        }
    }
}
