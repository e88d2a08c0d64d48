/*
 * PinResultCallback for PayPinResetControlActivity. onStepChanged forwards the given visibility to
 * the progress bar. onPinEntered ignores pin and twoStep, sends a reset-PIN chat message with the
 * account id saved in PayManager, and overlays PaySettingPinFinishFragment in mode 1. Both do
 * nothing once the activity is destroyed.
 */
package com.melrevik.wibeetalk.pay.pin;

import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.pay.PayManager;

final class ResetControlSuccessCallback implements PinResultCallback {
    final PayPinResetControlActivity activity;

    ResetControlSuccessCallback(PayPinResetControlActivity payPinResetControlActivity) {
        this.activity = payPinResetControlActivity;
    }

    @Override
    public final void onStepChanged(int keypadVisibility) {
        if (!this.activity.destroyed) {
            PayPinResetControlActivity.getProgressBar(this.activity).setVisibility(keypadVisibility);
        }
    }

    @Override
    public final void onPinEntered(String pin, boolean twoStep) {
        if (!this.activity.destroyed) {
            String accoutId = PayManager.getInstance().getSavedAccountId(this.activity);
            ChatManager.getInstance(this.activity).sendResetPinMsg(this.activity, accoutId);
            PaySettingPinFinishFragment settingPinFinishFrg = new PaySettingPinFinishFragment(1);
            // commitAllowingStateLoss lets the overlay commit even if the activity's state has
            // already been saved.
            this.activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settingPinFinishFrg, "PaySettingPinFinishFragment").commitAllowingStateLoss();
        }
    }
}
