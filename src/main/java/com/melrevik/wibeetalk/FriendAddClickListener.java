/*
 * Logs a click event through MyApplication when the friends tab is current and the application is
 * a MyApplication. Clicks refused by Global.canClick() or made on other tabs leave no trace.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class FriendAddClickListener implements View.OnClickListener {
    final MainMenuActivity mainMenuActivity;

    FriendAddClickListener(MainMenuActivity activity) {
        this.mainMenuActivity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (!Global.canClick()) {
            return;
        }
        if (mainMenuActivity.viewPager.getCurrentItem() == MainMenuActivity.FRIENDS_TAB &&
                mainMenuActivity.getApplication() instanceof MyApplication) {
            ((MyApplication) mainMenuActivity.getApplication()).logClickEvent("\uce5c\uad6c\ubaa9\ub85d_\uce5c\uad6c\ucd94\uac00");
        }
    }
}
