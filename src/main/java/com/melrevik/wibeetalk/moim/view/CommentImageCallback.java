/*
 * Image-load callback that puts a loaded profile bitmap into the comment view's profileImage and
 * tags that view with the comment author's user index. Failures and load starts are ignored, so
 * the view keeps whatever it showed before.
 */
package com.melrevik.wibeetalk.moim.view;

import android.graphics.drawable.BitmapDrawable;

import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;
import com.melrevik.wibeetalk.moim.domain.Comment;

final class CommentImageCallback implements ImageLoadCallback {
	final MoimCommentView commentView;
	final Comment comment;
	
	CommentImageCallback(MoimCommentView commentView, final Comment comment) {
		this.commentView = commentView;
		this.comment = comment;
	}
	
	@Override
	public void onImageLoaded(BitmapDrawable value) {
		commentView.profileImage.setImageDrawable(value);
		commentView.profileImage.setTag(comment.getUseridx());
	}
	
	@Override
	public void onLoadFailed(int status) {}
	
	@Override
	public void onLoadStarted() {}
}
