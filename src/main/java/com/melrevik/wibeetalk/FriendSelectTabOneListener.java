/*
 * Click handler that moves the pager to the first page and hides the soft keyboard, unless
 * Global.canClick() returns false.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class FriendSelectTabOneListener implements View.OnClickListener {
    final FriendSelectActivity activity;

    FriendSelectTabOneListener(FriendSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!Global.canClick()) {
            return;
        }
        activity.viewPager.setCurrentItem(0);
        Global.hideSoftKeyboard(activity);
    }
}
