/*
 * Keeps MoimSlidingActivity's navigation buttons in step with its pager by calling
 * updateNavButtons on every scroll state change; page selection and scroll progress are ignored.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.support.v4.view.ViewPager;

final class MoimSlidingPageChangeListener implements ViewPager.OnPageChangeListener {
    final MoimSlidingActivity activity;
    
    MoimSlidingPageChangeListener(MoimSlidingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onPageSelected(int state) {
        
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        
    }
    
    /**
     * The parameter named position carries ViewPager's scroll state, so the buttons update when a
     * drag starts, settles and goes idle.
     */
    @Override
    public final void onPageScrollStateChanged(int position) {
        if (activity.destroyed) {
            return;
        }
        
        activity.updateNavButtons();
    }
}
