/*
 * Close click handler for the pay settings activity. It finishes the activity only when
 * PaySettingActivity.isBackgrounded reports false and Global.canClick() allows the click.
 */
package com.melrevik.wibeetalk.pay.setting;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class SettingCloseClickListener implements View.OnClickListener {
    final PaySettingActivity activity;

    SettingCloseClickListener(PaySettingActivity paySettingActivity) {
        this.activity = paySettingActivity;
    }

    @Override
    public final void onClick(View view) {
        if (!PaySettingActivity.isBackgrounded(this.activity) && Global.canClick()) {
            this.activity.finish();
        }
    }
}
