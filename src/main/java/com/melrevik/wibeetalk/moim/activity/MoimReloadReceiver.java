/*
 * Broadcast receiver that redraws the MoimActivity's group info when a moimReload broadcast names
 * the group now on screen.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MoimReloadReceiver extends BroadcastReceiver {
    final MoimActivity	activity;
    MoimReloadReceiver(MoimActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (activity.moimInfo == null) {
            return;
        }
        if ("moimReload".equals(intent.getAction())) {
            // A missing moimIdx extra gives -1, which matches only if the shown group's index is
            // also -1.
            long moimIdx = intent.getLongExtra("moimIdx", -1);
            if (activity.moimInfo.getMoimIdx() == moimIdx) {
                activity.refreshMoimInfo();
            }
        }
    }
}
