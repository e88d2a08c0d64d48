/*
 * After each seek, stores the player position in milliseconds on the fragment; CropTask uses it as
 * the trim start.
 */
package com.melrevik.wibeetalk.ffmpegvideo;

import android.media.MediaPlayer;

final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
	final VideoPlayCropFragMent fragment;

	SeekCompleteListener(final VideoPlayCropFragMent fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSeekComplete(final MediaPlayer mp) {
		fragment.currentPosition = mp.getCurrentPosition();
	}
}
