/*
 * Passes the prepared MediaPlayer to the CustomVideoView's stopListener when one is set.
 */
package com.melrevik.wibeetalk.tools;

import android.media.MediaPlayer;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final CustomVideoView videoView;

	VideoPreparedListener(CustomVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		if (videoView.stopListener != null)
		    videoView.stopListener.onPrepared(mp);
	}
}
