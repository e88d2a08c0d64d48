/*
 * Receives a GIF load result for a MoimImageView and swaps the animated drawable in for the still
 * image, but only while the view still shows the same attachment.
 */
package com.melrevik.wibeetalk.moim.view;

import android.view.View;

import pl.droidsonroids.gif.GifDrawable;

import com.melrevik.wibeetalk.imagecache.GifLoadListener;

final class MoimImageGifCallback implements GifLoadListener {
    final MoimImageView moimImageView;

    MoimImageGifCallback(MoimImageView moimImageView) {
        this.moimImageView = moimImageView;
    }

    @Override
    public final void onGifLoaded(GifDrawable gifDrawable) {
        // A tag that is null or differs from attachKey means the view was rebound, so the result
        // is dropped; a null drawable also keeps the still image.
        if (this.moimImageView.gifView.getTag() != null && this.moimImageView.gifView.getTag().equals(this.moimImageView.attachKey) && gifDrawable != null) {
            this.moimImageView.gifView.setImageDrawable(gifDrawable);
            this.moimImageView.gifView.setVisibility(View.VISIBLE);
            this.moimImageView.imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onLoadFailed(int errorCode) {
        // With the tag cleared, any late onGifLoaded for this view fails the tag check and changes
        // nothing.
        this.moimImageView.gifView.setTag(null);
    }
}
