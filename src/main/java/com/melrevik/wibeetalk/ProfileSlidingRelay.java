/*
 * Passes a profile page's toggle flag to the sliding pager. True enables swiping and false blocks
 * it, and the flag is ignored when the pager is absent.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.ProfileOnToggleListener;

final class ProfileSlidingRelay implements ProfileOnToggleListener {
    final ProfilePagerAdapter adapter;

    ProfileSlidingRelay(ProfilePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onToggle(boolean flag) {
        if(adapter.activity.viewPager != null) {
            adapter.activity.viewPager.setSwipeEnabled(flag);
        }
    }
}
