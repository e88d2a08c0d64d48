/*
 * On popup retry, sets the activity's profilePopupEnabled back to true, so the next
 * MyProfileClickListener click can open a popup again.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.popupfragments.ProfileOnRetryListener;

final class ProfilePopupDismissListener implements ProfileOnRetryListener {
    final MyProfileClickListener clickListener;

    ProfilePopupDismissListener(MyProfileClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onRetry() {
        this.clickListener.activity.profilePopupEnabled = true;
    }
}
