/*
 * Receives the outcome of an asynchronous image load for an ETicketDetailActivity. On failure it
 * shows a network error or an unknown error. On success it sizes ticketImage to the full screen
 * width and sets the bitmap as its background. Each callback first checks the activity's destroyed
 * flag, so a result that arrives late does nothing.
 */
package com.melrevik.wibeetalk;

import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;

import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;
import com.melrevik.wibeetalk.tools.ImageUtils;

final class ETicketImageListener implements ImageLoadCallback {
    final ETicketDetailActivity activity;

    ETicketImageListener(ETicketDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadStarted() {
    }

    @Override
    public final void onLoadFailed(int errc) {
        if (!this.activity.destroyed) {
            // The error code is ignored; the message depends only on whether the network is
            // reachable at this moment.
            if (Global.isNetworkAvailable(this.activity)) {
                this.activity.showUnknownError();
            } else {
                this.activity.showNetworkError();
            }
        }
    }

    @Override
    public final void onImageLoaded(BitmapDrawable drawable) {
        if (!this.activity.destroyed) {
            int screenWidth = Global.getScreenWidth(this.activity);
            // Keeps the image's aspect ratio. A 400 by 800 image on a 1080-pixel-wide screen gets
            // 800 * 1080 / 400 = 2160; integer division drops any fraction.
            int height = (drawable.getIntrinsicHeight() * screenWidth) / drawable.getIntrinsicWidth();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.activity.ticketImage.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = height;
            this.activity.ticketImage.setLayoutParams(layoutParams);
            ImageUtils.setBackgroundCompat(this.activity.ticketImage, drawable);
        }
    }
}
