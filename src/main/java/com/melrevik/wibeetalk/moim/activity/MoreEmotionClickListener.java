/*
 * Forwards taps on the more-emotions button to the adapter's listener, subject to the same guards
 * the other post listeners use.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * The "more emotions" button reports through onEmotionUsersClick.
 */
final class MoreEmotionClickListener implements View.OnClickListener {
    final MoimPostFileAdapter adapter;

    MoreEmotionClickListener(final MoimPostFileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {

        // Guard order: the destroyed flag first, then the per-view permission check, then
        // Global.canClick. A failure at any step drops the tap silently.
        if (adapter.activity.destroyed) return;

        if (!MoimPostDetailActivity.isClickAllowed(adapter.activity, view.getId())) return;

        if (!Global.canClick()) return;

        if (adapter.actionListener != null) {
            adapter.actionListener.onEmotionUsersClick();
        }
    }
}
