/*
 * Receives the result of loading the post author's profile image into a rounded view, and does
 * nothing once the activity reports it is destroyed.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.graphics.drawable.BitmapDrawable;

import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;
import com.melrevik.wibeetalk.tools.RoundedImageView;

final class PostDetailProfileImageCallback implements ImageLoadCallback {
    final MoimPostDetailActivity activity;
    final RoundedImageView profileImage;

    PostDetailProfileImageCallback(MoimPostDetailActivity activity, RoundedImageView profileImage) {
        this.activity = activity;
        this.profileImage = profileImage;
    }

    @Override
    public final void onImageLoaded(BitmapDrawable bitmapDrawable) {
        if (this.activity.destroyed) {
            return;
        }
        this.profileImage.setImageDrawable(bitmapDrawable);
        // On success the view is tagged with the post's user index, marking whose image it now
        // holds.
        this.profileImage.setTag(this.activity.post.getUseridx());
    }

    @Override
    public final void onLoadStarted() {
    }

    @Override
    public final void onLoadFailed(int errorCode) {
        if (!this.activity.destroyed) {
            // A failed load falls back to the default profile drawable.
            DrawableLoader.setImageView(this.activity, this.profileImage, "img_profile_default_01");
        }
    }
}
