/*
 * Reacts to scrolling of the thumbnail strip by pausing playback, seeking the video to the
 * scrolled position and restarting the slice task for the thumbnails now in view. It writes the
 * fragment's sliceRatio, startSeekPosition and seekOffset, which the playback handler uses to
 * place the playhead.
 */
package com.melrevik.wibeetalk.ffmpegvideo;

import android.view.View;

final class ThumbnailScrollListener implements ScrollPositionListener {
	final VideoPlayCropFragMent fragment;

	ThumbnailScrollListener(VideoPlayCropFragMent fragment) {
		this.fragment = fragment;
		this.lastSeekIndex = -1;
	}

	/**
	 * Starts at -1, so the first call with a non-negative offset always reloads the thumbnails.
	 */
	int lastSeekIndex;

	@Override
	public void onProgress(int state) {
		if ((this.fragment.sliceTask == null) || (this.fragment.mediaPlayer == null)) {
			return;
		}
		if (this.fragment.videoView.isPlaying()) {
			this.fragment.videoView.pause();
			this.fragment.seekBar.setSliceEnabled(false);
			this.fragment.seekBar.invalidate();
			this.fragment.playButton.setVisibility(View.VISIBLE);
		}
		this.fragment.seekBar.showPlayhead(0);
		double scrollX = this.fragment.horizontalScroll.getScrollX();
		// One screen width of scroll maps to 1000 ms; for example, scrollX 540 on a width of 1080
		// gives 500 ms with offset 0.
		this.fragment.sliceRatio = (scrollX / this.fragment.screenWidthValue * 1000.0);
		this.fragment.startSeekPosition = ((int) this.fragment.sliceRatio);
		int sliceOffset = (int) (scrollX / this.fragment.screenWidthValue);
		if (this.fragment.seekOffset != sliceOffset) {
			this.fragment.videoView.seekTo((int) this.fragment.sliceRatio);
			this.fragment.seekOffset = sliceOffset;
		} else if (state == 0) {
			this.fragment.videoView.seekTo(0);
		}
		// reload the thumbnails for the newly visible range
		if (this.lastSeekIndex != sliceOffset) {
			// The old task is cancelled and a new one created because an AsyncTask can run only
			// once; offsets sliceOffset through sliceOffset + 7 are then requested.
			this.fragment.sliceTask.cancel(true);
			this.fragment.initSliceTask();
			this.fragment.sliceTask.execute(new Integer[] { sliceOffset, sliceOffset + 7 });
			this.lastSeekIndex = sliceOffset;
		}
		this.fragment.isVideoStopped = false;
	}
}
