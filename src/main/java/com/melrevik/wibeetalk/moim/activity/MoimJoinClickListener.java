/*
 * Sends a "join" request for the activity's moim when its join control is tapped.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class MoimJoinClickListener implements View.OnClickListener {
    final MoimActivity activity;

    MoimJoinClickListener(MoimActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Global.canClick is evaluated first, before the null moimInfo and destroyed checks
        // short-circuit.
        if (Global.canClick() && activity.moimInfo != null && !activity.isDestroyed) {
            // 가입하기
            MoimActivity.sendJoinRequest(activity, activity.moimInfo.getMoimIdx(), "join");
        }
    }
}
