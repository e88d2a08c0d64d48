/*
 * Shows a loaded static map bitmap in a MoimMapImageView and invalidates that view so it redraws;
 * failures leave the map image as it was.
 */
package com.melrevik.wibeetalk.moim.view;

import android.graphics.drawable.BitmapDrawable;

import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class MoimMapImageCallback implements ImageLoadCallback {
    final MoimMapImageView mapImageView;

    MoimMapImageCallback(MoimMapImageView moimMapImageView) {
        this.mapImageView = moimMapImageView;
    }

    @Override
    public final void onImageLoaded(BitmapDrawable drawable) {
        this.mapImageView.mapImage.setImageDrawable(drawable);
        this.mapImageView.invalidate();
    }

    @Override
    public final void onLoadFailed(int errorCode) {
    }

    @Override
    public final void onLoadStarted() {
    }
}
