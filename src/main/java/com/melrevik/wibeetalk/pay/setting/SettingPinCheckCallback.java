package com.melrevik.wibeetalk.pay.setting;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.pin.PinResultListener;

/**
 * After a good PIN, shows PIN management in settings.
 */
final class SettingPinCheckCallback implements PinResultListener {
    final PaySettingActivity activity;

    SettingPinCheckCallback(PaySettingActivity paySettingActivity) {
        this.activity = paySettingActivity;
    }

    @Override
    public final void onSuccess(PayAPIResponseData payAPIResponseData) {
        // Looked up by tag so the removal is skipped when the fragment is already gone.
        if (this.activity.getSupportFragmentManager().a("PayCheckPinFragment") != null) {
            this.activity.getSupportFragmentManager().a().a(this.activity.getSupportFragmentManager().a("PayCheckPinFragment")).c();
        }
        PaySettingActivity.showPinManagement(this.activity);
    }

    @Override
    public final void onCancel() {
        // Cancelling the PIN closes settings.
        this.activity.finish();
    }
}
