/*
 * PIN result handler for the account registration flow. A visibility value from the PIN step is
 * applied to the progress bar. When a PIN is entered, it sends a change-account message through
 * ChatManager with the saved account id, the PIN and the bank name string. It then moves to step
 * 2, refreshes the step view and shows the completion fragment with the same PIN.
 */
package com.melrevik.wibeetalk.pay.setting;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.pin.PinResultCallback;

final class RegistrationPinListener implements PinResultCallback {
    final PayAccountRegistrationControlActivity activity;

    RegistrationPinListener(PayAccountRegistrationControlActivity payAccountRegistrationControlActivity) {
        this.activity = payAccountRegistrationControlActivity;
    }

    @Override
    public final void onStepChanged(int visibility) {
        if (!this.activity.destroyed) {
            PayAccountRegistrationControlActivity.getProgressBar(this.activity).setVisibility(visibility);
        }
    }

    @Override
    public final void onPinEntered(String pin, boolean isReset) {
        if (!this.activity.destroyed) {
            String accountId = PayManager.getInstance().getSavedAccountId(this.activity);
            String bankName = this.activity.getString(R.string.wibeetalk_woori_bank);
            ChatManager.getInstance(this.activity).sendChangeAccountMsg(this.activity, accountId, pin, bankName);
            // Step 2 is set before updateStepView so that the refreshed view matches the
            // completion fragment shown next.
            PayAccountRegistrationControlActivity.setStep(this.activity, 2);
            this.activity.updateStepView();
            this.activity.showCompleteFragment(pin);
        }
    }
}
