/*
 * Minimal image-load callback that only sets the loaded drawable on its view. Start and failure
 * events are ignored, so a failed load leaves the view as it was.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

final class SimpleImageLoadCallback implements com.melrevik.wibeetalk.imagecache.ImageLoadCallback {
    final MultiPhotoPagerAdapter fragment;
    final ImageView imageView;

    SimpleImageLoadCallback(MultiPhotoPagerAdapter fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onImageLoaded(BitmapDrawable result) {
        imageView.setImageDrawable(result);
    }

    @Override
    public void onLoadStarted() {}

    @Override
    public void onLoadFailed(int error) {}
}
