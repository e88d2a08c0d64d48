/*
 * Closes the PIN-cancel screen when its close view is clicked. It acts only while
 * PaySettingPinCancelActivity.isDestroyed returns false and Global.canClick() returns true.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class CancelCloseClickListener implements View.OnClickListener {
    final PaySettingPinCancelActivity activity;

    CancelCloseClickListener(PaySettingPinCancelActivity paySettingPinCancelActivity) {
        this.activity = paySettingPinCancelActivity;
    }

    @Override
    public final void onClick(View v) {
        if (!PaySettingPinCancelActivity.isDestroyed(this.activity) && Global.canClick()) {
            this.activity.finish();
        }
    }
}
