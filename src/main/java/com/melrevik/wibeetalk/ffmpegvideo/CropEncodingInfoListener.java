/*
 * Encoding callback for CropTask's ffmpeg run: stores each onRotate value as the fragment's
 * seekPosition, which CropTask treats as rotation degrees, and answers onTime with 0.
 */
package com.melrevik.wibeetalk.ffmpegvideo;

import com.melrevik.dontalk2.ffmpeg.EncodingInfoListener;

final class CropEncodingInfoListener implements EncodingInfoListener {
    final CropTask cropTask;

    CropEncodingInfoListener(final CropTask cropTask) {
        super();
        this.cropTask = cropTask;
    }

    @Override
    public final void onRotate(final int seekPosition) {
        cropTask.fragment.seekPosition = seekPosition;
    }

    @Override
    public final int onTime(final int time) {
        return 0;
    }
}
