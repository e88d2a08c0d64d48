/*
 * Playback callback for a video shown inline on a page. Once prepared it loops and starts the
 * video, shows the container and video, and after 600 ms runs ShowControlsTask to hide the still
 * image and wire the tap handlers. The adapter's handler and pendingRunnable are overwritten on
 * each prepare.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrevik.wibeetalk.tools.CustomVideoView;
import com.melrevik.wibeetalk.tools.VideoPlaybackCallback;

final class VideoReadyListener implements VideoPlaybackCallback {
    final MultiPhotoPagerAdapter fragment;
    final CustomVideoView videoView;
    final RelativeLayout container;
    final ImageView imageView;
    final View view;
    final int position;

    VideoReadyListener(MultiPhotoPagerAdapter fragment, CustomVideoView videoView, RelativeLayout container, ImageView imageView, View view, int position) {
        this.fragment = fragment;
        this.videoView = videoView;
        this.container = container;
        this.imageView = imageView;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onStart() {}

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        videoView.start();

        container.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.VISIBLE);

        // new Handler() binds to the calling thread's Looper, so onPrepared must run on a thread
        // with a Looper, such as the main thread.
        fragment.handler = new Handler();
        fragment.pendingRunnable = new ShowControlsTask(this);
        fragment.handler.postDelayed(fragment.pendingRunnable, 600);
    }

    @Override
    public void onCompletion() {}
}
