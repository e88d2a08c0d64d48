/*
 * Broadcast receiver that, while its activity is alive, reacts to the "emoticonUpdated" action by
 * asking the activity's emoticon view to reload its packages. Other or missing actions are
 * ignored, and any exception from the reload is printed instead of being thrown.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class EmoticonUpdateReceiver extends BroadcastReceiver {
    final MoimPostDetailActivity activity;

    EmoticonUpdateReceiver(MoimPostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (this.activity.destroyed) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (action.equals("emoticonUpdated")) {
            try {
                this.activity.emoticonView.refreshPackages();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
