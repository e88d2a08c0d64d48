/*
 * Connects VideoSliceSeekBar events to the crop fragment and its MediaPlayer. Moving the slice
 * seeks the video to the left value and resizes rightPaddingView from the right value. Touching
 * the bar pauses playback. A right thumb pushed near the start shows the minimum-time notice for
 * one second.
 */
package com.melrevik.wibeetalk.ffmpegvideo;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melrevik.wibeetalk.Global;

final class SliceSeekListener implements SeekBarListener {
    final MediaPlayer player;
    final VideoPlayCropFragMent fragment;

    SliceSeekListener(final VideoPlayCropFragMent fragment, final MediaPlayer player) {
        this.fragment = fragment;
        this.player = player;
    }

    @Override
    public final void onSliceNearEnd() {
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The notice's left margin is 40% of the screen width minus Global.getPixels(26), the same
        // 2/5 fraction at which the seek bar draws its grey marker.
        layoutParams.setMargins((int) (Global.getScreenWidth(this.fragment.getActivity()) * 0.4
                        - Global.getPixels(this.fragment.getActivity(), 26.0F)), this.fragment.topLayout.getMeasuredHeight()
                - Global.getPixels(this.fragment.getActivity(), 27.0F), 0, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM);
        this.fragment.minTimeNotice.setLayoutParams(layoutParams);
        this.fragment.minTimeNotice.setVisibility(View.VISIBLE);
        // The Handler is bound to the calling thread's Looper; HideHintRunnable runs one second
        // later.
        new Handler().postDelayed(new HideHintRunnable(this), 1000L);
    }

    @Override
    public final void onSliceRangeChanged(int leftValue, int rightValue) {
        try {
            // unusedCount holds the last left value, so the video is only seeked when the left
            // value actually changed.
            if (this.fragment.unusedCount != leftValue) {
                this.fragment.videoView.seekTo(leftValue);
            }
            this.fragment.seekOffset = leftValue;
            new StringBuilder("videoSliceSeekBar.getHeight() ").append(this.fragment.seekBar.getHeight());
            if (this.fragment.rightPaddingView != null && this.player != null && !this.fragment.paused) {
                // The bar spans 5000 progress units; a clip shorter than that adds the fixed
                // rightPadding to the width left of the slice.
                if (this.player.getDuration() < 5000) {
                    final double paddingPx = this.fragment.rightPadding
                            + (this.player.getDuration() - rightValue) * this.fragment.seekBar.getWidth() / 5000.0;
                    final double offsetPx = this.fragment.unusedOffset;
                    final int width = (int) (paddingPx + offsetPx);
                    final int height = (int) this.fragment.screenWidthValue;
                    final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                    this.fragment.rightPaddingView.setLayoutParams(layoutParams);
                } else {
                    // For clips of 5000 ms or more, rightPadding becomes zero or negative and is
                    // stored for later calls; the width here depends only on rightValue.
                    final double marginPx = (5000 - this.player.getDuration()) * this.fragment.seekBar.getWidth();
                    this.fragment.rightPadding = marginPx / 5000.0;
                    final double remainingPx = (5000 - rightValue) * this.fragment.seekBar.getWidth();
                    // For example rightValue 4000 on a 1000 px bar gives (5000-4000)*1000/5000 =
                    // 200 px before unusedOffset is added.
                    final double paddingPx = remainingPx / 5000.0;
                    final double offsetPx = this.fragment.unusedOffset;
                    final int width = (int) (paddingPx + offsetPx);
                    final int height = (int) this.fragment.screenWidthValue;
                    final LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(width, height);
                    this.fragment.rightPaddingView.setLayoutParams(layoutParams2);
                }
            }
            this.fragment.unusedCount = leftValue;
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onSliceTouched() {
        // Pausing also disables the slice and shows the play button, but only if the video was
        // playing.
        if (this.fragment.videoView.isPlaying()) {
            this.fragment.videoView.pause();
            this.fragment.seekBar.setSliceEnabled(false);
            this.fragment.seekBar.hidePlayhead();
            this.fragment.playButton.setVisibility(View.VISIBLE);
        }
        this.fragment.isVideoStopped = false;
        // Whether or not playback was paused, the playhead is then shown again at progress 0.
        this.fragment.seekBar.showPlayhead(0);
    }
}
