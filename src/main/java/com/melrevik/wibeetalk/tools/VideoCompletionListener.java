/*
 * Forwards a MediaPlayer completion to the CustomVideoView's stopListener when one is set,
 * ignoring a null player argument.
 */
package com.melrevik.wibeetalk.tools;

import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final CustomVideoView videoView;

	VideoCompletionListener(CustomVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		if (mp == null)
			return;

		if (videoView.stopListener != null)
			videoView.stopListener.onCompletion();
	}
}
