/*
 * Receives a bitmap load for the image detail screen, puts the drawable into the target ImageView,
 * then sets the given tag string on that view; start and failure events are ignored.
 */
package com.melrevik.wibeetalk;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;


final class ImageLoadCallback implements com.melrevik.wibeetalk.imagecache.ImageLoadCallback {
    final ImageDetailActivity activity;
    final ImageView imageView;
    final String tag;

    ImageLoadCallback(final ImageDetailActivity activity, final ImageView imageView, final String tag) {
        this.activity = activity;
        this.imageView = imageView;
        this.tag = tag;
    }

    @Override
    public void onLoadStarted() {
    }

    @Override
    public void onImageLoaded(final BitmapDrawable drawable) {
        // Nothing changes once the activity is destroyed or when no drawable arrived, and the view
        // keeps its old tag then.
        if (activity.isDestroyed || drawable == null) {
            return;
        }
        this.imageView.setImageDrawable(drawable);
        this.imageView.setTag(this.tag);
    }

    @Override
    public void onLoadFailed(int code) {
    }
}
