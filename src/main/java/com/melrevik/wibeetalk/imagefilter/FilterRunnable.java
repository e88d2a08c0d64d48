/*
 * Runs the tapped thumbnail's filter list against the fragment's scaledBitmap through GPUImage and
 * hands the output to a FilterApplyListener, which updates the preview.
 */
package com.melrevik.wibeetalk.imagefilter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import jp.co.cyberagent.android.gpuimage.GPUImage;

final class FilterRunnable implements Runnable {
    final ThumbnailClickListener owner;
    final View view;
    final ProgressBar progressBar;
    final LinearLayout layout;

    FilterRunnable(ThumbnailClickListener owner, View v, ProgressBar progressBar, LinearLayout layout) {
        this.owner = owner;
        this.view = v;
        this.progressBar = progressBar;
        this.layout = layout;
    }

    @Override
    public final void run() {
        // The listener receives this runnable so it can read the tapped view's tag and hide the
        // progress views.
        GPUImage.getBitmapForMultipleFilters(this.owner.task.fragment.scaledBitmap, this.owner.item.filters, new FilterApplyListener(this));
    }
}
