package com.melrevik.wibeetalk.ffmpegvideo;

import android.media.MediaPlayer;

/**
 * The reported width and height arguments are ignored and re-read from the player. CropTask needs
 * these values for its crop filter.
 */
final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final VideoPlayCropFragMent fragment;

    VideoSizeListener(final VideoPlayCropFragMent fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onVideoSizeChanged(final MediaPlayer mediaPlayer, final int width, final int height) {
        fragment.videoWidth = mediaPlayer.getVideoWidth();
        fragment.videoHeight = mediaPlayer.getVideoHeight();
    }
}
