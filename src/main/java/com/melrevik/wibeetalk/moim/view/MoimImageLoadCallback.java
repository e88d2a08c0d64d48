/*
 * Applies a bitmap load result to the still ImageView of a MoimImageView. Success shows a
 * center-cropped drawable; failure shows a center-inside failure icon.
 */
package com.melrevik.wibeetalk.moim.view;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class MoimImageLoadCallback implements ImageLoadCallback {
    final MoimImageView moimImageView;

    MoimImageLoadCallback(MoimImageView moimImageView) {
        this.moimImageView = moimImageView;
    }

    @Override
    public final void onImageLoaded(BitmapDrawable drawable) {
        // The drawable is applied only while the tag still equals attachKey, so a stale load for a
        // rebound view is dropped; success leaves the tag as it is.
        if (this.moimImageView.imageView.getTag() != null && this.moimImageView.imageView.getTag().equals(this.moimImageView.attachKey)) {
            this.moimImageView.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.moimImageView.imageView.setImageDrawable(drawable);
        }
    }

    @Override
    public final void onLoadFailed(int errorCode) {
        // The failure icon is set whatever the tag holds, then the tag is cleared so later success
        // callbacks for this view are ignored.
        this.moimImageView.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.moimImageView.imageView.setImageResource(R.drawable.ic_loading_pic_default_fail);
        this.moimImageView.imageView.setTag(null);
    }

    @Override
    public final void onLoadStarted() {
    }
}
