/*
 * Closes the moim alarm settings screen when its back button is tapped.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * Moim alarm settings back button click handler.
 */
final class AlarmSettingBackClickListener implements View.OnClickListener {

    final MoimAlarmSettingActivity activity;

    AlarmSettingBackClickListener(MoimAlarmSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A throttled click or a destroyed screen returns before `finish`.
        if (!Global.canClick() || activity.destroyed) return;

        activity.finish();
    }
}
