/*
 * Last step after MoimInfoCallback reloads the settings: it hides the progress bar and calls
 * refreshView whether or not the reload succeeded, as long as the activity is not destroyed;
 * settingInfo is not read.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.SettingInfo;
import com.melrevik.wibeetalk.moim.request.SettingListener;

final class SettingReloadCallback implements SettingListener {
    final MoimInfoCallback parent;

    SettingReloadCallback(MoimInfoCallback moimInfoCallback) {
        this.parent = moimInfoCallback;
    }

    @Override
    public final void onSettingResult(boolean success, SettingInfo settingInfo) {
        if (!this.parent.activity.destroyed) {
            this.parent.activity.progressBar.setVisibility(View.GONE);
            this.parent.activity.refreshView();
        }
    }
}
