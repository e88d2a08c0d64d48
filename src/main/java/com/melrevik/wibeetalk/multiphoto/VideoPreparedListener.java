/*
 * Playback callback for a downloaded video. When the player is ready it loops and starts the
 * video, shows the container and view, and attaches the play and hide click handlers disabled. It
 * then posts HideControlsTask after 600 ms to re-enable them. The Handler and runnable are stored
 * on the adapter, so each prepare replaces the previous pair.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

import com.melrevik.wibeetalk.tools.CustomVideoView;
import com.melrevik.wibeetalk.tools.VideoPlaybackCallback;

final class VideoPreparedListener implements VideoPlaybackCallback {
    final VideoDownloadCallback owner;
    final CustomVideoView videoView;

    VideoPreparedListener(VideoDownloadCallback owner, CustomVideoView videoView) {
        this.owner = owner;
        this.videoView = videoView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        videoView.start();

        owner.container.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.VISIBLE);

        owner.container.setOnClickListener(new PlayClickListener(this));
        owner.hideButton.setOnClickListener(new HideClickListener(this));

        owner.container.setEnabled(false);
        owner.hideButton.setEnabled(false);

        owner.parent.handler = new Handler();
        owner.parent.pendingRunnable = new HideControlsTask(this);
        owner.parent.handler.postDelayed(owner.parent.pendingRunnable, 600);
    }

    @Override
    public void onCompletion() {

    }
}
