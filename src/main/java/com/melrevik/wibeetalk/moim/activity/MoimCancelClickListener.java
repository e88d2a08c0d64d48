/*
 * Click handler that sends a "cancel" join request for the activity's current moim through
 * MoimActivity.sendJoinRequest, skipping throttled clicks, a missing moimInfo and a destroyed
 * activity.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class MoimCancelClickListener implements View.OnClickListener {

    final MoimActivity activity;

    MoimCancelClickListener(MoimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!Global.canClick()) {
            return;
        }

        if(activity.moimInfo == null || activity.isDestroyed)return;

        MoimActivity.sendJoinRequest(activity, activity.moimInfo.getMoimIdx(), "cancel");
    }
}
