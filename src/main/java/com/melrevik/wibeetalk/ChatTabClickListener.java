package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.fragments.ChattingFragment;

/**
 * Click listener for the Chats bottom nav tab.
 * Fields:
 *   activity - parent MainMenuActivity
 * Methods:
 *   public final void onClick(View view)
 *     - Switches to Chats tab and scrolls to unread if already active.
 */
final class ChatTabClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

    ChatTabClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing at all when the activity's viewPager is null.
     */
    @Override
    public final void onClick(View view) {
        if (this.activity.viewPager != null) {
            // A click on a tab other than Chats switches tabs. Only a repeated click on Chats
            // jumps to unread rooms.
            if (this.activity.viewPager.getCurrentItem() != MainMenuActivity.CHATS_TAB) {
                this.activity.viewPager.setCurrentItem(MainMenuActivity.CHATS_TAB, true);
            } else {
                ChattingFragment chattingFragment = this.activity.getChattingFragment();
                // The fragment may not exist yet, so the scroll is skipped when it is null.
                if (chattingFragment != null) {
                    chattingFragment.scrollToUnread();
                }
            }
        }
    }
}
