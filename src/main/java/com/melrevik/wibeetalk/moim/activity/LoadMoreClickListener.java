/*
 * Click handler for the load-more header on the first comment row; after the destroyed check and
 * both click gates pass, it asks the adapter's listener for another page of comments.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class LoadMoreClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;

    LoadMoreClickListener(CommentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.activity.destroyed) {
            return;
        }
        if (MoimPostDetailActivity.isClickAllowed(this.adapter.activity, view.getId()) && Global.canClick()) {
            if (this.adapter.listener != null) {
                this.adapter.listener.onLoadMoreClick();
            }
        }
    }
}
