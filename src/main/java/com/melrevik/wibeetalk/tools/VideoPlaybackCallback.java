/*
 * Listener for video start, prepared-player and completion events.
 */
package com.melrevik.wibeetalk.tools;

import android.media.MediaPlayer;

public interface VideoPlaybackCallback {
	public void onStart();
	public void onPrepared(MediaPlayer mp);
	public void onCompletion();
}
