/*
 * Handles the first settings load for the alarm settings screen. It rereads the moim from
 * `MoimCache` and draws all three alarm controls from that moim's settings.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.SettingInfo;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.moim.request.SettingListener;

/**
 * Setting load callback.
 */
final class AlarmSettingLoadCallback implements SettingListener {

    final MoimAlarmSettingActivity activity;

    AlarmSettingLoadCallback(MoimAlarmSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSettingResult(boolean success, SettingInfo settingInfo) {
        if (activity.destroyed) return;

        activity.progressBar.setVisibility(View.GONE);

        // The `success` flag and the passed `SettingInfo` are not read. The controls come from the
        // cache, so they are only drawn when the cache holds this moim.
        activity.moimInfo = MoimCache.getInstance().getMoimInfo(activity.moimIdx);
        if (activity.moimInfo != null) {
            // Sets `settingInfo` before the three apply calls, because they read it from the
            // activity.
            activity.settingInfo = activity.moimInfo.getSettingInfo();
            MoimAlarmSettingActivity.applyAlarmFlag(activity);
            MoimAlarmSettingActivity.applyCommentAlarm(activity);
            MoimAlarmSettingActivity.applyPostAlarm(activity);
        }
    }
}
