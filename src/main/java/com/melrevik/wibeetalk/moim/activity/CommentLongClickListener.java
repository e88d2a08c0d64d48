/*
 * Row long-click handler for one comment: unless the activity is destroyed or a click gate rejects
 * the press, it passes the comment together with its user id and text to the adapter's listener.
 * It returns true on every path, so each long press is consumed and does not also fire the row's
 * click handler.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.moim.domain.Comment;

final class CommentLongClickListener implements View.OnLongClickListener {
    final CommentListAdapter adapter;
    final Comment comment;

    CommentLongClickListener(CommentListAdapter adapter, Comment comment) {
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
