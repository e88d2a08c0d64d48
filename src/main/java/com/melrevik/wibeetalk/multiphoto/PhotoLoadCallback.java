/*
 * Load callback for one photo page that shows the result or the failure state. Success sets the
 * drawable and touch listener, sets tag 2, notifies the expired listener and hides the progress
 * view, without changing the visibility of the image or error view. Failure hides the progress
 * view. Error code -2 then marks the item "expired", shows the error view and sets tag 3, while
 * any other code only sets tag 2. Every failure is then reported to the load listener.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.melrevik.wibeetalk.tools.ImgViewTouch;

/**
 * Same as ImagePageLoadCallback but without a loading view; a non-expiry error only updates the
 * tag.
 */
final class PhotoLoadCallback implements com.melrevik.wibeetalk.imagecache.ImageLoadCallback {
    final MultiPhotoPagerAdapter fragment;
    final ImgViewTouch imageView;
    final View.OnTouchListener touchListener;
    final View tagView;
    final int position;
    final View progressView;
    final View errorView;

    PhotoLoadCallback(MultiPhotoPagerAdapter fragment, ImgViewTouch imageView, View.OnTouchListener touchListener, View tagView, int position, View progressView, View errorView) {
        this.fragment = fragment;
        this.imageView = imageView;
        this.touchListener = touchListener;
        this.tagView = tagView;
        this.position = position;
        this.progressView = progressView;
        this.errorView = errorView;
    }

    @Override
    public void onImageLoaded(BitmapDrawable result) {
        imageView.setImageDrawable(result);
        imageView.setOnTouchListener(touchListener);
        tagView.setTag(2);

        // The expired listener is called on success too, with this page's position.
        if (fragment.expiredListener != null) fragment.expiredListener.onItemSelected(position);

        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFailed(int error) {
        progressView.setVisibility(View.GONE);

        // Only -2 changes item data, overwriting uri and albumName with "expired".
        if (error == -2) {
            fragment.items.get(position).uri = "expired";
            errorView.setVisibility(View.VISIBLE);
            tagView.setTag(3);
            fragment.items.get(position).uri = "expired";
            fragment.items.get(position).albumName = "expired";

            if (fragment.expiredListener != null)
                fragment.expiredListener.onItemSelected(position);
        } else {
            // The error view keeps whatever visibility it already had.
            tagView.setTag(2);
        }

        // Runs after either branch, so the load listener receives every failure code, for example
        // (position, -2).
        if (fragment.loadListener != null) fragment.loadListener.onPositionChanged(position, error);
    }

    @Override
    public void onLoadStarted() {
    }
}
