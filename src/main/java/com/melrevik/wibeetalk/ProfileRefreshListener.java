/*
 * Refresh listener for the profile popup. It rebuilds the activity's sections and then its adapter
 * without reloading friends, and only while the activity is alive.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.ProfileOnRefreshListener;

final class ProfileRefreshListener implements ProfileOnRefreshListener {
    final FriendAddUserActionListener listener;

    ProfileRefreshListener(FriendAddUserActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onRefresh() {
        if (!this.listener.activity.destroyed) {
            this.listener.activity.refreshSections();
            this.listener.activity.updateAdapter();
        }
    }
}
