/*
 * Turns a long press on a row's content area into a more-menu request on the adapter's listener.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * On long press of the content area, it calls onMoreMenuClick on the adapter's listener.
 */
final class PostLongClickListener implements View.OnLongClickListener {
    final MoimPostFileAdapter adapter;

    PostLongClickListener(MoimPostFileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View view) {

        // Every path returns true, so the long press counts as handled even when a guard stops it,
        // and no ordinary click follows it.
        if (adapter.activity.destroyed) return true;

        if (!MoimPostDetailActivity.isClickAllowed(adapter.activity, view.getId())) return true;

        if (!Global.canClick()) return true;

        // Without an action listener the press is still consumed.
        if (adapter.actionListener != null) {
            adapter.actionListener.onMoreMenuClick();
        }

        return true;
    }
}
