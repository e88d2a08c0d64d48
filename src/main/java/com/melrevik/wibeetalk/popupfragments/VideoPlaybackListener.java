/*
 * Reacts to playback events of the profile video view by coordinating the fragment's shared
 * handler, videoRunnable, photoView and videoFrame.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

import com.melrevik.wibeetalk.tools.VideoPlaybackCallback;

final class VideoPlaybackListener implements VideoPlaybackCallback
{
    final VideoCacheResultListener owner;

    VideoPlaybackListener(VideoCacheResultListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart()
    {
        // onStart cancels any pending videoRunnable, then shows the photo and clears videoFrame of
        // its video views.
        if (owner.fragment.handler != null)
        {
            owner.fragment.handler.removeCallbacks(owner.fragment.videoRunnable);
            owner.fragment.handler = null;
        }

        owner.fragment.photoView.setVisibility(View.VISIBLE);
        owner.fragment.videoFrame.setVisibility(View.GONE);
        owner.fragment.videoFrame.removeAllViews();
    }

    @Override
    public final void onPrepared(MediaPlayer mp)
    {
        mp.setLooping(false);
        mp.start();

        // The handler is created lazily and reused. videoRunnable runs 800 ms after playback
        // starts, unless onStart or onCompletion removes it first.
        if (owner.fragment.handler == null)
        {
            owner.fragment.handler = new Handler();
        }

        owner.fragment.handler.postDelayed(owner.fragment.videoRunnable, 800);
    }

    @Override
    public final void onCompletion()
    {
        // On completion the pending task is cancelled, the photo view comes back and videoFrame is
        // hidden, but its views stay attached.
        if (owner.fragment.handler != null)
        {
            owner.fragment.handler.removeCallbacks(owner.fragment.videoRunnable);
            owner.fragment.handler = null;
        }

        owner.fragment.photoView.setVisibility(View.VISIBLE);
        owner.fragment.videoFrame.setVisibility(View.GONE);
        owner.fragment.cancelPhotoLoading();
    }
}
