/*
 * Retry callback of the profile popup; it only sets popupReady on the room activity, reached
 * through the click listener that created it.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.popupfragments.ProfileOnRetryListener;

final class ProfilePopupDismissCallback implements ProfileOnRetryListener {
    final ProfilePopupClickListener owner;
    ProfilePopupDismissCallback(ProfilePopupClickListener clickListener){
        this.owner = clickListener;
    }
    @Override
    public final void onRetry() {
        this.owner.roomActivity.popupReady = true;
    }
}
