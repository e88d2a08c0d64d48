/*
 * Moves the ViewPager to the club tab with a smooth scroll when another tab is showing; a null
 * pager makes the click a no-op.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class FeedTabClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

    FeedTabClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.viewPager != null) {
            if (this.activity.viewPager.getCurrentItem() != MainMenuActivity.CLUB_TAB) {
                this.activity.viewPager.setCurrentItem(MainMenuActivity.CLUB_TAB, true);
            } else {
                this.activity.getMoimListFragment();
            }
        }
    }
}
