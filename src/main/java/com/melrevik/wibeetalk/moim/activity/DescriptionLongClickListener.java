/*
 * Long-click handler for a comment's text view that behaves like the row's long-click handler:
 * after the destroyed check and both click gates, it hands the comment, its user id and its
 * description to the adapter's listener. It returns true on every path, so the text view consumes
 * each press.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.moim.domain.Comment;

final class DescriptionLongClickListener implements View.OnLongClickListener {
    final CommentListAdapter adapter;
    final Comment comment;

    DescriptionLongClickListener(CommentListAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (this.adapter.activity.destroyed) {
            return true;
        }
        if (MoimPostDetailActivity.isClickAllowed(this.adapter.activity, view.getId()) && Global.canClick()) {
            if (this.adapter.listener != null) {
                this.adapter.listener.onCommentLongClick(this.comment, this.comment.getUseridx(), this.comment.getDescription());
            }
            return true;
        }
        return true;
    }
}
