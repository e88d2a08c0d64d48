/*
 * Receives the result of an attachment thumbnail load started by CommentListAdapter and applies it
 * to the row's image view, but only while the view's tag still equals the key the load was
 * requested for. On failure it shows a fallback drawable, fitted inside the view, and clears the
 * tag so the next bind treats the view as empty.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class AttachmentImageCallback implements ImageLoadCallback {
    final CommentListAdapter adapter;
    final ImageView imageView;
    final String requestKey;

    AttachmentImageCallback(CommentListAdapter adapter, ImageView imageView, String requestKey) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.requestKey = requestKey;
    }

    @Override
    public final void onImageLoaded(BitmapDrawable bitmapDrawable) {
        // Ignore results for a view that has since been recycled for another key
        if (this.imageView.getTag() != null && this.imageView.getTag().equals(this.requestKey)) {
            this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.imageView.setImageDrawable(bitmapDrawable);
        }
    }

    @Override
    public final void onLoadStarted() {
    }

    @Override
    public final void onLoadFailed(int errorCode) {
        this.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.imageView.setImageResource(R.drawable.ic_loading_pic_default_fail);
        // Clearing the tag makes the adapter's tag comparison fail on the next bind, so the
        // loading placeholder is shown again before the load is retried.
        this.imageView.setTag(null);
    }
}
