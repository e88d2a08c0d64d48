/*
 * Turns the end of an invite request on the settings screen into a reload of that moim's settings,
 * which SettingReloadCallback handles.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.moim.domain.InviteInfo;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.moim.request.MoimInviteListener;
import com.melrevik.wibeetalk.userobject.UserManager;

final class MoimInfoCallback implements MoimInviteListener {
    final MoimSettingActivity activity;

    MoimInfoCallback(MoimSettingActivity moimSettingActivity) {
        this.activity = moimSettingActivity;
    }

    @Override
    public final void onInviteResult(boolean isSuccess, MoimInfo moimInfo, InviteInfo inviteInfo, int errorCode) {
        // Every argument is ignored, so the reload runs whether the invite succeeded or failed,
        // using the moim index the activity already holds.
        MoimCache.getInstance().requestMoimSettings(this.activity, this.activity.moimInfo.getMoimIdx(), UserManager.getInstance().getUserId(), new SettingReloadCallback(this));
    }
}
