package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.fragments.MoreFragment;

/**
 * Click listener for the More bottom nav tab.
 * Fields:
 *   activity - parent MainMenuActivity
 * Methods:
 *   public final void onClick(View view)
 *     - Switches to More tab and refreshes it if already active.
 */
final class MoreTabClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

    MoreTabClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing at all when the activity's viewPager is null.
     */
    @Override
    public final void onClick(View view) {
        if (this.activity.viewPager != null) {
            // A click on a tab other than More switches tabs. Only a repeated click on More
            // refreshes it.
            if (this.activity.viewPager.getCurrentItem() != MainMenuActivity.MORE_TAB) {
                this.activity.viewPager.setCurrentItem(MainMenuActivity.MORE_TAB, true);
            } else {
                MoreFragment moreFragment = this.activity.getMoreFragment();
                // The fragment may not exist yet, so the refresh is skipped when it is null.
                if (moreFragment != null) {
                    moreFragment.refresh();
                }
            }
        }
    }
}
