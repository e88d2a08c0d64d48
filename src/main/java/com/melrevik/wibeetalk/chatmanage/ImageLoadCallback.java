/*
 * Receives the result of loading a GIF for the capsule image screen and updates its views, doing
 * nothing once the activity is destroyed. On success it hides the progress bar and shows the
 * drawable; on failure it hides the progress bar and shows a fallback view whose look depends on
 * the error code.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.GifLoadListener;

import pl.droidsonroids.gif.GifDrawable;

final class ImageLoadCallback implements GifLoadListener {
    final CapsuleMessageActivityForImage capsuleActivity;

    ImageLoadCallback(CapsuleMessageActivityForImage activity) {
        this.capsuleActivity = activity;
    }

    @Override
    public final void onGifLoaded(GifDrawable drawable) {
        if (capsuleActivity.destroyed) return;
        capsuleActivity.progressBar.setVisibility(View.GONE);
        // A null drawable still hides the progress bar but leaves the image view as it was.
        if (drawable != null) capsuleActivity.gifImageView.setImageDrawable(drawable);
    }

    @Override
    public final void onLoadFailed(int errorCode) {
        if (capsuleActivity.destroyed) return;

        capsuleActivity.progressBar.setVisibility(View.GONE);
        capsuleActivity.defaultView.setVisibility(View.VISIBLE);
        // Code -2 hides both image views and shows the default message over the expired-photo
        // background; any other code hides the message and shows the empty-album background.
        if (errorCode == -2) {
            capsuleActivity.mainImageView.setVisibility(View.GONE);
            capsuleActivity.gifImageView.setVisibility(View.GONE);
            capsuleActivity.defaultMessage.setVisibility(View.VISIBLE);
            capsuleActivity.defaultView.setBackgroundResource(R.drawable.chat_ic_photo_expired);
        } else {
            capsuleActivity.defaultMessage.setVisibility(View.GONE);
            capsuleActivity.defaultView.setBackgroundResource(R.drawable.chat_ic_album_empty_02);
        }
    }
}
