/*
 * Turns the broadcasts dontSliding and doSliding into disabling and enabling swipe on the profile
 * pager. Other actions, and either action while the pager is null, have no effect.
 */
package com.melrevik.wibeetalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SlidingReceiver extends BroadcastReceiver {
    final ProfileSlidingActivity activity;

    SlidingReceiver(ProfileSlidingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("dontSliding")) {
            if(activity.viewPager != null) {
                activity.viewPager.setSwipeEnabled(false);
            }
        } else {
            if(intent.getAction().equals("doSliding") && activity.viewPager != null) {
                activity.viewPager.setSwipeEnabled(true);
            }
        }
    }
}
