/*
 * Image-load callback for one profile photo holder: on success it shows the drawable, makes it
 * clickable through ProfilePhotoClickListener and hides the spinner; on failure it only hides the
 * spinner.
 */
package com.melrevik.wibeetalk;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class ProfilePhotoLoadCallback implements ImageLoadCallback {

    @Override
    public final void onLoadStarted() {
    }

    @Override
    public final void onImageLoaded(BitmapDrawable drawable) {
        holder.photoView.setImageDrawable(drawable);
        // The click listener is attached only after a successful load, so this callback gives a
        // failed photo no click handler.
        holder.photoView.setOnClickListener(new ProfilePhotoClickListener(this));
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadFailed(int code) {
        holder.progressBar.setVisibility(View.GONE);
    }

    ProfilePhotoLoadCallback(MyProfileFragmentActivity activity, ProfilePhotoViewHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    final MyProfileFragmentActivity     activity;
    final ProfilePhotoViewHolder holder;
}
