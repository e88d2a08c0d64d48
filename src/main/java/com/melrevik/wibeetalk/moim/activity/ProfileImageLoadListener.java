/*
 * Receives the result of loading one reacting user's profile thumbnail into a RoundedImageView on
 * the last row of MoimPostFileAdapter.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.graphics.drawable.BitmapDrawable;

import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;
import com.melrevik.wibeetalk.tools.RoundedImageView;

final class ProfileImageLoadListener implements ImageLoadCallback {
    final MoimPostFileAdapter adapter;
    final RoundedImageView imageView;
    final String userIdx;

    ProfileImageLoadListener(final MoimPostFileAdapter adapter, final RoundedImageView imageView, String userIdx) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.userIdx = userIdx;
    }

    @Override
    public final void onImageLoaded(BitmapDrawable drawable) {
        imageView.setImageDrawable(drawable);
        // Tagging the view with userIdx lets getView skip the placeholder when it rebinds this
        // view for the same user, so the loaded image is not swapped for the default.
        imageView.setTag(userIdx);
    }

    @Override
    public final void onLoadFailed(int errorCode) {
        // A failed load restores the default placeholder and leaves the tag unchanged.
        DrawableLoader.setImageView(adapter.activity, imageView, "img_profile_default_01");
    }

    @Override
    public final void onLoadStarted() {
    }
}
