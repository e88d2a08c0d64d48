package com.melrevik.wibeetalk;

import android.content.Intent;
import android.view.View;

/**
 * Click listener that opens FriendRegistActivity from MainMenuActivity.
 * Fields:
 *   activity - parent MainMenuActivity
 * Methods:
 *   public final void onClick(View view)
 *     - Opens FriendRegistActivity with mode 0 when the Friends tab is active.
 */
final class FriendRegistClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

    FriendRegistClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    /**
     * Global.canClick() gates the handler so that rapid taps are ignored.
     */
    @Override
    public final void onClick(View view) {
        if (!Global.canClick()) {
            return;
        }
        // Acts only on the friends tab. On other tabs the click does nothing.
        if (this.activity.viewPager.getCurrentItem() == MainMenuActivity.FRIENDS_TAB) {
            if (this.activity.getApplication() instanceof MyApplication) {
                ((MyApplication) this.activity.getApplication()).logClickEvent("\uce5c\uad6c\ubaa9\ub85d_\uce5c\uad6c\uc124\uc815");
            }
            // Started with the application context, so it has no activity result.
            Intent registIntent = new Intent(this.activity.getApplicationContext(), FriendRegistActivity.class);
            // Mode 0 is the value this screen always passes.
            registIntent.putExtra("friend_regist_mode", 0);
            this.activity.startActivity(registIntent);
        }
    }
}
