/*
 * Click handler that moves the pager to the second page, index 1, and hides the soft keyboard;
 * clicks are skipped when Global.canClick() returns false.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class FriendSelectTabTwoListener implements View.OnClickListener {
    final FriendSelectActivity activity;

    FriendSelectTabTwoListener(FriendSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!Global.canClick()) {
            return;
        }
        activity.viewPager.setCurrentItem(1);
        Global.hideSoftKeyboard(activity);
    }
}
