/*
 * Image-load callback for one pager page that switches the page's views when the load ends. On
 * success it shows the image, hides the loading and error views and attaches the touch listener.
 * On failure, error code -2 marks the item as expired and shows the error view; any other code
 * shows the loading view instead. Both outcomes record a state in the tag view's tag and notify
 * the adapter's listeners with the page position.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.melrevik.wibeetalk.tools.ImgViewTouch;

final class ImagePageLoadCallback implements com.melrevik.wibeetalk.imagecache.ImageLoadCallback {
    final MultiPhotoPagerAdapter fragment;
    final ImgViewTouch imageView;
    final View loadingView;
    final View errorView;
    final View.OnTouchListener touchListener;
    final View tagView;
    final int position;
    final View progressView;

    ImagePageLoadCallback(MultiPhotoPagerAdapter fragment, ImgViewTouch imageView, View loadingView, View errorView, View.OnTouchListener touchListener, View tagView, int position, View progressView) {
        this.fragment = fragment;
        this.imageView = imageView;
        this.loadingView = loadingView;
        this.errorView = errorView;
        this.touchListener = touchListener;
        this.tagView = tagView;
        this.position = position;
        this.progressView = progressView;
    }

    @Override
    public void onImageLoaded(BitmapDrawable result) {
        imageView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        imageView.setImageDrawable(result);
        imageView.setOnTouchListener(touchListener);
        // Tag 2 is also set by a failure other than -2, so the tag alone does not tell a loaded
        // page from a failed one.
        tagView.setTag(2);

        // The expired listener is notified on success as well, with the same position.
        if (fragment.expiredListener != null) fragment.expiredListener.onItemSelected(position);

        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFailed(int error) {
        progressView.setVisibility(View.GONE);

        // Only -2 rewrites the item's uri and albumName to "expired" and sets tag 3; the item data
        // for other codes is left untouched.
        if (error == -2) {
            fragment.items.get(position).uri = "expired";
            errorView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            tagView.setTag(3);
            fragment.items.get(position).uri = "expired";
            fragment.items.get(position).albumName = "expired";

            if (fragment.expiredListener != null) fragment.expiredListener.onItemSelected(position);
        } else {
            tagView.setTag(2);
            loadingView.setVisibility(View.VISIBLE);
        }

        // Runs after either branch, so every failure reaches the load listener with its raw code,
        // for example (position, -2).
        if (fragment.loadListener != null) fragment.loadListener.onPositionChanged(position, error);
    }

    @Override
    public void onLoadStarted() {}
}
