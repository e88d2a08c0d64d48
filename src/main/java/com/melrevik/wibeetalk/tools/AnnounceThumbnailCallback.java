/*
 * Image load callback for an announcement's thumbnail: it shows the loaded drawable unless the
 * view has been detached, and on error code -2 it marks the talk's thumbnail as expired and shows
 * a fixed-size placeholder.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class AnnounceThumbnailCallback implements ImageLoadCallback {

    final ChatroomAnnounceView view;
    final Context context;

    AnnounceThumbnailCallback(final ChatroomAnnounceView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public final void onLoadStarted() {

    }

    @Override
    public final void onLoadFailed(int error) {
        if (error == -2) {
            // Storing "expired" in the talk's thumb url records the state on the data, not only on
            // the view.
            this.view.talkInfo.setThumbUrl("expired");
            this.view.image.setImageResource(R.drawable.chat_ic_photo_expired);
            // Width and height both come from Global.getPixels for 76, giving a square
            // placeholder, and the GIF marker is hidden.
            this.view.image.getLayoutParams().width = Global.getPixels(context, 76f);
            this.view.image.getLayoutParams().height = Global.getPixels(context, 76f);
            this.view.imageGif.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onImageLoaded(BitmapDrawable imageDrawable) {
        // A late load for a detached view is dropped so nothing is written into a view that is no
        // longer shown.
        if (this.view.detached) {
            return;
        }
        this.view.image.setImageDrawable(imageDrawable);
    }
}
