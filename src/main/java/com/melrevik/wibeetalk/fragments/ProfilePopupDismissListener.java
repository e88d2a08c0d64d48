/*
 * Set on the profile popup that opens after a search; when that popup is cancelled, it notifies
 * the search fragment's done listener through the owning callback.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.popupfragments.ProfileOnCancelListener;

final class ProfilePopupDismissListener implements ProfileOnCancelListener {
    final SearchResultCallback owner;

    ProfilePopupDismissListener(SearchResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel() {
        if (owner.fragment.listener != null) {
            owner.fragment.listener.onDone();
        }
    }
}
