package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.moim.domain.PostFileInfo;

/**
 * On an image tap, it hands the tapped file to the listener's onFileClick once the guards pass.
 */
final class PostImageClickListener implements View.OnClickListener {
    final MoimPostFileAdapter adapter;
    final PostFileInfo info;

    PostImageClickListener(final MoimPostFileAdapter adapter, PostFileInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {

        // The guards run in order: destroyed activity, invalid view, then the click throttle.
        if (adapter.activity.destroyed) return;

        if (!MoimPostDetailActivity.isClickAllowed(adapter.activity, view.getId())) return;

        if (!Global.canClick()) return;

        if (adapter.actionListener != null) {
            adapter.actionListener.onFileClick(info);
        }
    }
}
