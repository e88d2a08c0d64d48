/*
 * Player error callback: for what == 1 (MediaPlayer.MEDIA_ERROR_UNKNOWN) it ends the fragment
 * through finishWithResult; it always returns false, leaving the error reported as unhandled.
 */
package com.melrevik.wibeetalk.ffmpegvideo;

import android.media.MediaPlayer;

final class ErrorListener implements MediaPlayer.OnErrorListener {
    final VideoPlayCropFragMent fragment;

    ErrorListener(final VideoPlayCropFragMent fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final boolean onError(final MediaPlayer mediaPlayer, final int what, final int extra) {
        new StringBuilder("onError what ").append(what).append(" extra ").append(extra);
        if (1 == what) {
            fragment.finishWithResult();
        }
        return false;
    }
}
