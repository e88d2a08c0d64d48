/*
 * PIN check result for the pay settings screen. On success it removes the fragment tagged
 * PayCheckPinFragment, if one is present, and then shows PIN management. On cancel it finishes the
 * activity.
 */
package com.melrevik.wibeetalk.pay.setting;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.pin.PinResultListener;

final class SettingPinCheckCallback implements PinResultListener {
    final PaySettingActivity activity;

    SettingPinCheckCallback(PaySettingActivity paySettingActivity) {
        this.activity = paySettingActivity;
    }

    @Override
    public final void onSuccess(PayAPIResponseData payAPIResponseData) {
        if (this.activity.getSupportFragmentManager().findFragmentByTag("PayCheckPinFragment") != null) {
            // commitAllowingStateLoss lets the removal go through even after the activity's state
            // has been saved; the removal is lost if that saved state is later restored.
            this.activity.getSupportFragmentManager().beginTransaction().remove(this.activity.getSupportFragmentManager().findFragmentByTag("PayCheckPinFragment")).commitAllowingStateLoss();
        }
        this.activity.showPinManagement();
    }

    @Override
    public final void onCancel() {
        this.activity.finish();
    }
}
