/*
 * Handles the result of a post-alarm setting request. It does nothing once the activity is
 * destroyed; otherwise it hides the progress bar, and on success it saves the returned settings
 * and reapplies the post alarm view.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.SettingInfo;
import com.melrevik.wibeetalk.moim.request.SettingListener;

/**
 * Post alarm setting refresh callback.
 */
final class AlarmPostSettingCallback implements SettingListener {

    final MoimAlarmSettingActivity activity;

    AlarmPostSettingCallback(MoimAlarmSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSettingResult(boolean success, SettingInfo settingInfo) {
        if (activity.destroyed) return;

        activity.progressBar.setVisibility(View.GONE);

        if (success) {
            activity.settingInfo = settingInfo;
            // On failure the previous settingInfo and view are left in place.
            MoimAlarmSettingActivity.applyPostAlarm(activity);
        }
    }
}
