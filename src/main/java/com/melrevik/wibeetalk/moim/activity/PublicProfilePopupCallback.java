/*
 * Select listener of the public profile popup. Any selection, whatever its index, makes the
 * setting screen refresh its profile unless the activity is flagged destroyed.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.popupfragments.ProfileOnSelectListener;

final class PublicProfilePopupCallback implements ProfileOnSelectListener {
    final PublicProfileRequestCallback parent;
    PublicProfilePopupCallback(PublicProfileRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onSelect(int index) {
        if(this.parent.parent.activity.destroyed) {
            return;
        }

        this.parent.parent.activity.refreshProfile();
    }
}
