/*
 * Member-removed callback for MoimSettingActivity that redraws the settings screen through
 * refreshView, unless the activity has already been destroyed.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.moim.fragment.MoimMemberRemovedCallback;

final class SettingDismissCallback implements MoimMemberRemovedCallback {
    final MoimSettingActivity activity;

    SettingDismissCallback(MoimSettingActivity moimSettingActivity) {
        this.activity = moimSettingActivity;
    }

    @Override
    public final void onMemberRemoved() {
        if (!this.activity.destroyed) {
            this.activity.refreshView();
        }
    }
}
