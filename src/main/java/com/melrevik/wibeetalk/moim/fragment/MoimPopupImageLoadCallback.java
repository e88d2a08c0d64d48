/*
 * Receives the result of loading the popup's moim image and puts it into the image view, tagging
 * the view with the key it was loaded for.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.graphics.drawable.BitmapDrawable;

import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class MoimPopupImageLoadCallback implements ImageLoadCallback {

    final MoimPopupFragment fragment;
    final long imageKey;

    MoimPopupImageLoadCallback(MoimPopupFragment fragment, long imageKey) {
        this.fragment = fragment;
        this.imageKey = imageKey;
    }

    @Override
    public void onImageLoaded(BitmapDrawable theBitmap) {
        fragment.moimImage.setImageDrawable(theBitmap);
        // Setting the tag right after the drawable keeps the view's tag matching the image it now
        // shows.
        fragment.moimImage.setTag(imageKey);
    }

    @Override
    public void onLoadStarted() {
        // do nothing
    }

    @Override
    public void onLoadFailed(int aStatusCode) {
        // On failure the view is cleared rather than left showing a previous image.
        fragment.moimImage.setImageDrawable(null);
    }
}
