/*
 * Moves the settings screen to the moim list after a successful drop-out. A failure, or a
 * destroyed activity, leaves the screen as it is.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.moim.fragment.DropOutResultCallback;

final class SettingRefreshListener implements DropOutResultCallback {
    final MoimSettingActivity activity;

    SettingRefreshListener(MoimSettingActivity moimSettingActivity) {
        this.activity = moimSettingActivity;
    }

    @Override
    public final void onResult(boolean isSuccess) {
        if (!this.activity.destroyed && isSuccess) {
            this.activity.openMoimList();
        }
    }
}
