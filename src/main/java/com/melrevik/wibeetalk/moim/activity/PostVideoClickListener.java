package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.moim.domain.PostFileInfo;

/**
 * On a video tap, it hands the file to onFileClick, the same as images, so the listener cannot
 * tell the two apart by callback.
 */
final class PostVideoClickListener implements View.OnClickListener {
    final MoimPostFileAdapter adapter;
    final PostFileInfo info;

    PostVideoClickListener(final MoimPostFileAdapter adapter, PostFileInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {

        if (adapter.activity.destroyed) return;

        if (!MoimPostDetailActivity.isClickAllowed(adapter.activity, view.getId())) return;

        if (!Global.canClick()) return;

        if (adapter.actionListener != null) {
            adapter.actionListener.onFileClick(info);
        }
    }
}
