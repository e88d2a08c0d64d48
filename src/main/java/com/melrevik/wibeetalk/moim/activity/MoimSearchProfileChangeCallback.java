/*
 * Refresh listener given to the profile popup opened from a search result. It redraws the post
 * list so changed profile data shows, skipping a destroyed activity or a null adapter.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.popupfragments.ProfileOnRefreshListener;

final class MoimSearchProfileChangeCallback implements ProfileOnRefreshListener {
    final MoimSearchPostActionListener parent;
    MoimSearchProfileChangeCallback(MoimSearchPostActionListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onRefresh() {
        if(parent.activity.isDestroyed) {
            return;
        }

        if(parent.activity.postAdapter != null) {
            parent.activity.postAdapter.notifyDataSetChanged();
        }
    }
}
