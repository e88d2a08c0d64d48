/*
 * Forwards a tap on a liker's avatar, with the user idx it was bound to, to the adapter's action
 * listener.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * A tap on a liker's avatar sends that user's idx to onProfileClick.
 */
final class UserProfileClickListener implements View.OnClickListener {
    final MoimPostFileAdapter adapter;
    /**
     * Captured when getView binds the avatar, and never null, because the adapter only attaches
     * this listener for a non-null idx with known user info.
     */
    final String userIdx;

    UserProfileClickListener(final MoimPostFileAdapter adapter, String userIdx) {
        this.adapter = adapter;
        this.userIdx = userIdx;
    }

    @Override
    public final void onClick(View view) {

        // Taps are dropped after the activity is destroyed or when either click check refuses.
        if (adapter.activity.destroyed) return;

        if (!MoimPostDetailActivity.isClickAllowed(adapter.activity, view.getId())) return;

        if (!Global.canClick()) return;


        if (adapter.actionListener != null) {
            adapter.actionListener.onProfileClick(userIdx);
        }
    }
}
