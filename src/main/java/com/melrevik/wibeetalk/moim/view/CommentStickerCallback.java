/*
 * Image-load callback for a comment's sticker image. A loaded bitmap goes into the comment view's
 * imageView, which is then tagged with the comment index; a failed load shows the sticker-failure
 * drawable instead.
 */
package com.melrevik.wibeetalk.moim.view;

import android.graphics.drawable.BitmapDrawable;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;
import com.melrevik.wibeetalk.moim.domain.Comment;

final class CommentStickerCallback implements ImageLoadCallback {
	final MoimCommentView commentView;
	final Comment comment;
	
	CommentStickerCallback(MoimCommentView commentView, final Comment comment) {
		this.commentView = commentView;
		this.comment = comment;
	}
	
	@Override
	public void onImageLoaded(BitmapDrawable value) {
		commentView.imageView.setImageDrawable(value);
		commentView.imageView.setTag(comment.getCommentIdx());
	}
	
	@Override
	public void onLoadFailed(int status) {
		// The tag is left unchanged on failure, so the view keeps any tag set earlier.
		commentView.imageView.setImageResource(R.drawable.icon_sticker_fail);
	}
	
	@Override
	public void onLoadStarted() {}
}
