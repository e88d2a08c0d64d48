/*
 * Click handler for a comment's profile. After the global click throttle check passes, it reports
 * the comment author's user index to the comment view's listener, and does nothing when no
 * listener is set.
 */
package com.melrevik.wibeetalk.moim.view;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.moim.domain.Comment;

final class CommentProfileClickListener implements View.OnClickListener {
	final MoimCommentView commentView;
	final Comment comment;
	
	CommentProfileClickListener(MoimCommentView commentView, final Comment comment) {
		this.commentView = commentView;
		this.comment = comment;
	}
	
	@Override
	public void onClick(View v) {
		if(!Global.canClick()) return;
		if(commentView.listener==null) return;
		
		commentView.listener.onUserSelected(comment.getUseridx());
	}
}
