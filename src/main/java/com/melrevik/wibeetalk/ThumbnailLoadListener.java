/*
 * Handles the asynchronous thumbnail load that GalleryAdapter.getView starts for one grid cell.
 * While loading, and on ordinary failures, the cell shows a photo or movie placeholder. On success
 * it sets the bitmap plus the time-capsule, play and GIF badges. A -2 failure marks the item
 * expired and passes it to TalkLoader.insertTalk, so later getView calls show the expired icon
 * instead of loading again.
 */
package com.melrevik.wibeetalk;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class ThumbnailLoadListener implements ImageLoadCallback {
    final View capsuleView;
    final ImageView imageView;
    final NewTalkInfo info;
    final GalleryAdapter adapter;
    final int position;
    final View playView;
    final View gifView;

    ThumbnailLoadListener(final GalleryAdapter adapter, final NewTalkInfo info, final View capsuleView, final View playView, final View gifView, final ImageView imageView, final int position) {
        this.adapter = adapter;
        this.info = info;
        this.capsuleView = capsuleView;
        this.playView = playView;
        this.gifView = gifView;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public final void onLoadFailed(final int n) {
        // The marker goes into the adapter's current item at this position, in both the thumbnail
        // URL and the type's own URL, which matches the "expired" check in getView.
        if (n == -2) {
            this.playView.setVisibility(View.GONE);
            this.adapter.getInfo(this.position).setThumbUrl("expired");
            if ("image".equals(this.info.getType())) {
                this.adapter.getInfo(this.position).setImageUrl("expired");
                this.imageView.setImageResource(R.drawable.chat_ic_photo_expired_04);
            } else if ("video".equals(this.info.getType())) {
                this.adapter.getInfo(this.position).setVideoUrl("expired");
                this.imageView.setImageResource(R.drawable.chat_ic_movie_expired_04);
            }
            TalkLoader.insertTalk(this.adapter.activity, this.adapter.getInfo(this.position));
            return;
        }
        if ("image".equals(this.info.getType())) {
            this.imageView.setImageResource(R.drawable.chat_ic_photo_default_04);
            return;
        }
        if ("video".equals(this.info.getType())) {
            this.imageView.setImageResource(R.drawable.chat_ic_movie_default_04);
        }
    }

    @Override
    public final void onImageLoaded(final BitmapDrawable imageDrawable) {
        // A result that arrives after the activity is destroyed is dropped without touching the
        // views.
        if (this.adapter.activity.destroyed) {
            return;
        }
        final String imageUrl = this.info.getImageUrl();
        // Any non-null time capsule value shows the capsule badge.
        if (this.info.getTimeCapsule() != null) {
            this.capsuleView.setVisibility(View.VISIBLE);
        } else {
            this.capsuleView.setVisibility(View.GONE);
        }
        if ("video".equals(this.info.getType())) {
            this.playView.setVisibility(View.VISIBLE);
        } else if ("image".equals(this.info.getType())) {
            // The GIF badge depends only on the full image URL's extension, checked as .gif or
            // .GIF, and not on the thumbnail actually loaded.
            if (imageUrl != null && (imageUrl.endsWith(".gif") || imageUrl.endsWith(".GIF"))) {
                this.gifView.setVisibility(View.VISIBLE);
            } else {
                this.gifView.setVisibility(View.GONE);
            }
        }
        this.imageView.setImageDrawable(imageDrawable);
    }

    @Override
    public final void onLoadStarted() {
        // Items of any other type keep whatever the cell already shows.
        if ("image".equals(this.info.getType())) {
            this.imageView.setImageResource(R.drawable.chat_ic_photo_default_04);
            return;
        }
        if ("video".equals(this.info.getType())) {
            this.imageView.setImageResource(R.drawable.chat_ic_movie_default_04);
        }
    }
}
