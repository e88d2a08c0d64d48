/*
 * Action listener given to the profile popup opened from a search result. It redraws the post
 * list, skipping a destroyed activity or a null adapter.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.popupfragments.ProfileActionListener;

final class MoimSearchProfileDismissCallback implements ProfileActionListener {
    final MoimSearchPostActionListener parent;
    MoimSearchProfileDismissCallback(MoimSearchPostActionListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onAction() {
        if(parent.activity.isDestroyed) {
            return;
        }

        if(parent.activity.postAdapter != null) {
            parent.activity.postAdapter.notifyDataSetChanged();
        }
    }
}
