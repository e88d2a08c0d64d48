/*
 * Moves MoimSlidingActivity's pager one page forward with animation on click, after the
 * Global.canClick throttle and a destroyed check.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class MoimSlidingNextClickListener implements View.OnClickListener {
    final MoimSlidingActivity activity;
    
    MoimSlidingNextClickListener(MoimSlidingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        if (!Global.canClick() || activity.destroyed) {
            return;
        }
        
        if (activity.pager != null) {
            // ViewPager clamps an index past the last page, so a click on the last page leaves it
            // there.
            activity.pager.setCurrentItem(activity.pager.getCurrentItem() + 1, true);
        }
    }
}
