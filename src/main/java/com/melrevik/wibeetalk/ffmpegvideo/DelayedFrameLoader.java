/*
 * Hides the fragment's loading view and, only while its thumbnails list is still null, builds that
 * list once through VideoPlayCropFragMent.buildThumbnailViews with the stored position; later runs
 * leave the existing list in place.
 */
package com.melrevik.wibeetalk.ffmpegvideo;

import android.view.View;

import com.melrevik.dontalk2.ffmpeg.TemporaryPaths;

final class DelayedFrameLoader implements Runnable {
    final int position;
    final VideoPlayCropFragMent fragment;

    DelayedFrameLoader(final VideoPlayCropFragMent fragment, final int position) {
        super();
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        fragment.loadingView.setVisibility(View.GONE);
        if (fragment.thumbnails == null) {
            final String inputPath = TemporaryPaths.ffmpegInputPath;
            fragment.thumbnails = VideoPlayCropFragMent.buildThumbnailViews(fragment, this.position);
        }
    }
}
