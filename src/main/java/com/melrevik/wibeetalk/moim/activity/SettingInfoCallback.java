/*
 * Settings reply handler for MoimSettingActivity: while the activity is alive it hides the
 * progress bar, and it refreshes the view only for a successful reply carrying non-null
 * SettingInfo. The SettingInfo itself is not read.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.SettingInfo;
import com.melrevik.wibeetalk.moim.request.SettingListener;

final class SettingInfoCallback implements SettingListener {
    final MoimSettingActivity activity;

    SettingInfoCallback(MoimSettingActivity moimSettingActivity) {
        this.activity = moimSettingActivity;
    }

    @Override
    public final void onSettingResult(boolean isSuccess, SettingInfo settingInfo) {
        if (!this.activity.destroyed) {
            this.activity.progressBar.setVisibility(View.GONE);
            if (isSuccess && settingInfo != null) {
                this.activity.refreshView();
            }
        }
    }
}
