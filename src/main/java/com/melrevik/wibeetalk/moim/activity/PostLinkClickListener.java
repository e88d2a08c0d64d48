/*
 * Forwards a tap on a link preview, with the attachment it was bound to, to the adapter's action
 * listener.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.moim.domain.PostFileInfo;

/**
 * On a link tap, it calls onLinkClick with the tapped attachment.
 */
final class PostLinkClickListener implements View.OnClickListener {
    final MoimPostFileAdapter adapter;
    /**
     * Fixed when getView binds the row, so the tap reports the link shown at that time.
     */
    final PostFileInfo info;

    PostLinkClickListener(final MoimPostFileAdapter adapter, PostFileInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        // Taps are dropped once the activity is destroyed, when the view's id is not allowed, or
        // when Global.canClick refuses.
        if (adapter.activity.destroyed) return;

        if (!MoimPostDetailActivity.isClickAllowed(adapter.activity, view.getId())) return;

        if (!Global.canClick()) return;

        // Without an action listener the tap does nothing.
        if (adapter.actionListener != null) {
            adapter.actionListener.onLinkClick(info);
        }
    }
}
