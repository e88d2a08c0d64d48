/*
 * Receives the bitmap loaded for one search row's thumbnail and applies it only if the view still
 * belongs to the moim it was requested for.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.graphics.drawable.BitmapDrawable;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;
import com.melrevik.wibeetalk.tools.RoundedImageView;

final class MoimThumbnailCallback implements ImageLoadCallback {
    final MoimSearchAdapter adapter;
    final RoundedImageView imageView;
    final long moimIdx;

    MoimThumbnailCallback(MoimSearchAdapter moimSearchAdapter, RoundedImageView roundedImageView, long moimIdx) {
        this.adapter = moimSearchAdapter;
        this.imageView = roundedImageView;
        this.moimIdx = moimIdx;
    }

    @Override
    public final void onLoadStarted() {
    }

    /**
     * Start and failure are ignored, so a failed load leaves the view as the adapter left it.
     */
    @Override
    public final void onLoadFailed(int progress) {
    }

    @Override
    public final void onImageLoaded(BitmapDrawable drawable) {
        // A recycled row now tagged with another moim, or with none, gets the placeholder instead
        // of this stale image.
        if (this.imageView.getTag() == null || !this.imageView.getTag().equals(Long.valueOf(this.moimIdx))) {
            this.imageView.setImageResource(R.drawable.bg_moim_pattern_basic_pattern2);
            return;
        }
        this.imageView.setImageDrawable(drawable);
        this.imageView.setTag(Long.valueOf(this.moimIdx));
    }
}
