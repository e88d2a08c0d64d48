/*
 * Applies a loaded avatar to a comment row's profile view and records the comment's user id in the
 * view's tag, which CommentListAdapter compares on the next bind to decide whether the default
 * avatar must be restored first. The start and failure callbacks do nothing, so a failed load
 * leaves whatever the adapter placed there and leaves the tag unchanged.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.graphics.drawable.BitmapDrawable;

import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;
import com.melrevik.wibeetalk.moim.domain.Comment;
import com.melrevik.wibeetalk.tools.RoundedImageView;

final class CommentProfileImageCallback implements ImageLoadCallback {
    final CommentListAdapter adapter;
    final RoundedImageView imageView;
    final Comment comment;

    CommentProfileImageCallback(CommentListAdapter adapter, RoundedImageView imageView, Comment comment) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.comment = comment;
    }

    @Override
    public final void onImageLoaded(BitmapDrawable bitmapDrawable) {
        this.imageView.setImageDrawable(bitmapDrawable);
        this.imageView.setTag(this.comment.getUseridx());
    }

    @Override
    public final void onLoadStarted() {
    }

    @Override
    public final void onLoadFailed(int errorCode) {
    }
}
