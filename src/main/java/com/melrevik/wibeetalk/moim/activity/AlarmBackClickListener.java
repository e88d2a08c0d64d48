/*
 * Closes the alarm list screen when its back button is tapped.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * Alarm back button click handler.
 */
final class AlarmBackClickListener implements View.OnClickListener {

    final MoimAlarmActivity activity;

    AlarmBackClickListener(MoimAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Unlike the other back handlers, this one does not check `destroyed`. Only the click
        // throttle gates `finish`.
        if (!Global.canClick()) return;

        activity.finish();
    }
}
