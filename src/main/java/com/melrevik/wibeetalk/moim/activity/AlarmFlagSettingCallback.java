/*
 * Handles the result of switching moim alarms on or off. If the activity still exists, it hides
 * the progress bar. On success it stores the new settings, reapplies the alarm flag view and marks
 * the activity result OK.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.app.Activity;
import android.view.View;

import com.melrevik.wibeetalk.moim.domain.SettingInfo;
import com.melrevik.wibeetalk.moim.request.SettingListener;

/**
 * Alarm on/off changed callback.
 */
final class AlarmFlagSettingCallback implements SettingListener {

    final MoimAlarmSettingActivity activity;

    AlarmFlagSettingCallback(MoimAlarmSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSettingResult(boolean success, SettingInfo settingInfo) {
        if (activity.destroyed) return;

        activity.progressBar.setVisibility(View.GONE);

        if (success) {
            activity.settingInfo = settingInfo;
            MoimAlarmSettingActivity.applyAlarmFlag(activity);
            // The caller that started this screen then sees RESULT_OK. A failed request leaves the
            // result untouched.
            activity.setResult(Activity.RESULT_OK);
        }
    }
}
