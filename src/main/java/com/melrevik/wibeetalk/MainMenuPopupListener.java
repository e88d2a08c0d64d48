package com.melrevik.wibeetalk;

import android.os.Bundle;

import com.melrevik.wibeetalk.popupfragments.MenuActionListener;

/**
 * Listener for events from the popup menu in MainMenuActivity.
 * Fields:
 *   activity - parent MainMenuActivity
 * Methods:
 *   public final void onMenuItemSelected(Bundle bundle)
 *     - Passes a non-null bundle to MainMenuActivity.onPopupMenuAction().
 *   public final void onMenuClosed()
 *     - Clears the popup fragment reference, unlocks the room list and resumes ViewPager scroll.
 */
final class MainMenuPopupListener implements MenuActionListener {
    final MainMenuActivity activity;

    MainMenuPopupListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    /**
     * A null bundle is ignored, so onPopupMenuAction never receives null.
     */
    @Override
    public final void onMenuItemSelected(Bundle bundle) {
        if (bundle != null) {
            this.activity.onPopupMenuAction(bundle);
        }
    }

    /**
     * Undoes what opening the popup set: clears the fragment reference, unlocks the room list, and
     * lets the pager scroll again.
     */
    @Override
    public final void onMenuClosed() {
        // Cleared first so that later checks see that no popup is open.
        this.activity.popupMenuFragment = null;
        if (this.activity.getChattingFragment() != null) {
            this.activity.getChattingFragment().setRoomListLocked(false);
        }
        this.activity.resumeViewPagerScroll();
    }
}
