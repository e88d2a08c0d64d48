package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.fragments.FriendsFragment;

/**
 * Click listener for the Friends bottom nav tab.
 * Fields:
 *   activity - parent MainMenuActivity
 * Methods:
 *   public final void onClick(View view)
 *     - Switches to Friends tab and scrolls it to the top if already active.
 */
final class FriendsTabClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

    FriendsTabClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing at all when the activity's viewPager is null.
     */
    @Override
    public final void onClick(View view) {
        if (this.activity.viewPager != null) {
            // A click on a tab other than Friends switches tabs. Only a repeated click on Friends
            // scrolls its list.
            if (this.activity.viewPager.getCurrentItem() != MainMenuActivity.FRIENDS_TAB) {
                this.activity.viewPager.setCurrentItem(MainMenuActivity.FRIENDS_TAB, true);
            } else {
                FriendsFragment friendsFragment = this.activity.getFriendsFragment();
                // The fragment may not exist yet, so scrolling is skipped rather than failing.
                if (friendsFragment != null) {
                    friendsFragment.scrollToTop();
                }
            }
        }
    }
}
