/*
 * Refresh listener of the public profile popup. Each refresh reloads the setting screen's profile
 * through refreshProfile; this is skipped once the activity is flagged destroyed.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.popupfragments.ProfileOnRefreshListener;

final class PublicProfileDismissCallback implements ProfileOnRefreshListener {
    final PublicProfileRequestCallback parent;
    PublicProfileDismissCallback(PublicProfileRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onRefresh() {
        if(this.parent.parent.activity.destroyed) {
            return;
        }

        this.parent.parent.activity.refreshProfile();
    }
}
