/*
 * Action listener of the public profile popup. When the popup reports an action, it refreshes the
 * setting screen's profile, reached through two parent links, unless that activity is flagged
 * destroyed.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.popupfragments.ProfileActionListener;

final class PublicProfileChangeCallback implements ProfileActionListener {
    final PublicProfileRequestCallback parent;
    PublicProfileChangeCallback(PublicProfileRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onAction() {
        if(this.parent.parent.activity.destroyed) {
            return;
        }

        this.parent.parent.activity.refreshProfile();
    }
}
