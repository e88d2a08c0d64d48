/*
 * Drives the profile popup's video playback and its switch back to the still photo. When playback
 * starts, it cancels any pending videoRunnable and shows the photo while the video frame is hidden
 * and emptied. Once the player is prepared, it plays once without looping and posts videoRunnable
 * after 800 ms. On completion it cancels that runnable, returns to the photo and cancels photo
 * loading. The fragment's handler is created lazily in onPrepared and set to null whenever its
 * callbacks are removed, so the next onPrepared builds a fresh one.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

import com.melrevik.wibeetalk.tools.VideoPlaybackCallback;

final class VoicePlayerCallback implements VideoPlaybackCallback {
    final MyProfilePopupFragment fragment;
    VoicePlayerCallback(MyProfilePopupFragment parent) {
        this.fragment = parent;
    }
    @Override
    public final void onStart() {
        if(fragment.handler != null) {
            fragment.handler.removeCallbacks(fragment.videoRunnable);
            fragment.handler = null;
        }
        fragment.photoView.setVisibility(View.VISIBLE);
        fragment.videoFrame.setVisibility(View.GONE);
        fragment.videoFrame.removeAllViews();
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        player.setLooping(false);
        player.start();
        if (fragment.handler == null) {
            fragment.handler = new Handler();
        }
        // The delay counts from the start of playback. If onStart or onCompletion comes first, the
        // runnable is removed before it fires.
        fragment.handler.postDelayed(fragment.videoRunnable, 800);
    }

    @Override
    public final void onCompletion() {
        if(fragment.handler != null) {
            fragment.handler.removeCallbacks(fragment.videoRunnable);
            fragment.handler = null;
        }
        fragment.photoView.setVisibility(View.VISIBLE);
        fragment.videoFrame.setVisibility(View.GONE);
        fragment.cancelPhotoLoading();
    }
}
