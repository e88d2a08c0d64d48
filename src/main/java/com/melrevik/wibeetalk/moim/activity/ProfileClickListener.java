/*
 * Click handler for a comment's avatar: unless the activity is destroyed or a click gate rejects
 * the click, it sends the comment author's user id to the listener's onUserClick, the same
 * callback a mention tap in the comment text reaches.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.moim.domain.Comment;

final class ProfileClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final Comment comment;

    ProfileClickListener(CommentListAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.activity.destroyed) {
            return;
        }
        if (MoimPostDetailActivity.isClickAllowed(this.adapter.activity, view.getId()) && Global.canClick()) {
            if (this.adapter.listener != null) {
                this.adapter.listener.onUserClick(this.comment.getUseridx());
            }
        }
    }
}
