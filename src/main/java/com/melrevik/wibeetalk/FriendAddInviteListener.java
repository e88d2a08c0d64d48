/*
 * On click, logs a fixed click-event label through MyApplication, then asks FriendAddActivity to
 * show its recommend popup. The log call always runs first.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class FriendAddInviteListener implements View.OnClickListener {
    final FriendAddActivity activity;

    FriendAddInviteListener(FriendAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ((MyApplication) this.activity.getApplication()).logClickEvent("\uce5c\uad6c\ucd94\uac00_\uce5c\uad6c\ucd08\ub300");
        FriendAddActivity.showRecommendPopup(this.activity);
    }
}
