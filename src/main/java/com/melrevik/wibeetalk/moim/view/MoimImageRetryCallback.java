/*
 * Handles a still-image load result for a MoimImageView as MoimImageLoadCallback does. On failure
 * it clears the tag before, not after, showing the failure icon.
 */
package com.melrevik.wibeetalk.moim.view;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class MoimImageRetryCallback implements ImageLoadCallback {
    final MoimImageView moimImageView;

    MoimImageRetryCallback(MoimImageView moimImageView) {
        this.moimImageView = moimImageView;
    }

    @Override
    public final void onImageLoaded(BitmapDrawable drawable) {
        // A null tag or one other than attachKey means the view now belongs to another attachment,
        // so the result is ignored.
        if (this.moimImageView.imageView.getTag() != null && this.moimImageView.imageView.getTag().equals(this.moimImageView.attachKey)) {
            this.moimImageView.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.moimImageView.imageView.setImageDrawable(drawable);
        }
    }

    @Override
    public final void onLoadFailed(int errorCode) {
        // With the tag null, any success callback still pending for this view is skipped by the
        // check in onImageLoaded.
        this.moimImageView.imageView.setTag(null);
        this.moimImageView.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.moimImageView.imageView.setImageResource(R.drawable.ic_loading_pic_default_fail);
    }

    @Override
    public final void onLoadStarted() {
    }
}
