/*
 * Row click handler for one comment: after checking that the activity is not destroyed and that
 * both the activity's and the global click gates allow it, it forwards the comment's index and
 * user id to the adapter's listener.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.moim.domain.Comment;

final class CommentClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final Comment comment;

    CommentClickListener(CommentListAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.activity.destroyed) {
            return;
        }
        if (MoimPostDetailActivity.isClickAllowed(this.adapter.activity, view.getId()) && Global.canClick() && this.adapter.listener != null) {
            this.adapter.listener.onCommentClick(this.comment.getCommentIdx(), this.comment.getUseridx());
        }
    }
}
