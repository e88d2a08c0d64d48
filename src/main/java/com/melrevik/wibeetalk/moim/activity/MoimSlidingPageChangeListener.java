package com.melrevik.wibeetalk.moim.activity;

import android.support.v4.view.ar;

/**
 * Only the page-selected callback does anything; the other two are empty.
 */
final class MoimSlidingPageChangeListener implements ar {
    final MoimSlidingActivity activity;
    
    MoimSlidingPageChangeListener(MoimSlidingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void a(int state) {
        
    }

    @Override
    public final void a(int position, float offset) {
        
    }
    
    @Override
    public final void b(int position) {
        // A page change can arrive during teardown, so a destroyed activity is skipped.
        if (activity.destroyed) {
            return;
        }
        
        // The prev/next buttons must match the new position.
        activity.updateNavButtons();
    }
}
