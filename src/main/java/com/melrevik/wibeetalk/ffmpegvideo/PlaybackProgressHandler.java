/*
 * Polls the fragment's video playback to move the seek bar playhead, and stops at the right bound
 * of the selected range. While the video plays inside the range, each message schedules
 * progressTicker 50 ms later and updates the playhead. Otherwise it shows the play button,
 * disables the slice, redraws the bar and pauses the video.
 */
package com.melrevik.wibeetalk.ffmpegvideo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PlaybackProgressHandler extends Handler {
    final VideoPlayCropFragMent fragment;
    private Runnable progressTicker;
    boolean updatePending;

    PlaybackProgressHandler(VideoPlayCropFragMent fragment) {
        this.fragment = fragment;
        this.updatePending = false;
        this.progressTicker = new ProgressTickRunnable(this);
    }

    @Override
    public void handleMessage(Message message) {
        this.updatePending = false;
        this.fragment.playButton.setVisibility(View.GONE);
        // The playhead position is the current video time minus startSeekPosition plus seekOffset;
        // for example, 3500 ms with start 3000 and offset 3 gives 503, which is compared with the
        // seek bar's right value.
        if ((this.fragment.videoView.isPlaying()) && (this.fragment.videoView.getCurrentPosition() - this.fragment.startSeekPosition + this.fragment.seekOffset < this.fragment.seekBar.getRightValue())) {
            postDelayed(this.progressTicker, 50L);
            this.fragment.seekBar.showPlayhead(
                    this.fragment.videoView.getCurrentPosition() - this.fragment.startSeekPosition + this.fragment.seekOffset);
            return;
        }
        // isVideoStopped is false when playback reached the end of the range and true when it
        // ended earlier, for example because the video was paused.
        if (this.fragment.videoView.getCurrentPosition() - this.fragment.startSeekPosition + this.fragment.seekOffset >= this.fragment.seekBar.getRightValue()) {
            this.fragment.isVideoStopped = false;
        } else {
            this.fragment.isVideoStopped = true;
        }
        this.fragment.playButton.setVisibility(View.VISIBLE);
        this.fragment.seekBar.setSliceEnabled(false);
        this.fragment.seekBar.invalidate();
        if (this.fragment.videoView.isPlaying()) {
            this.fragment.videoView.pause();
        }
    }
}
