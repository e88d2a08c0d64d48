/*
 * Listener for one audio item's playback: preparation, total duration, periodic progress, stop,
 * and error codes.
 */
package com.melrevik.wibeetalk.tools;

public interface AudioPlaybackCallback {
	public void onPrepare();
	public void onDuration(int duration);
	public void onProgress(int duration, int position);
	public void onStop();
	public void onError(int error);
} // end of interface AudioPlaybackCallback
