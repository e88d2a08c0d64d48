/*
 * Handles the end of an AudioPlayer clip. If the current id has a listener entry, the listener is
 * told onStop, unregistered, and the player's ids are cleared. In every case the player is
 * released and the timer cancelled.
 */
package com.melrevik.wibeetalk.tools;

import android.media.MediaPlayer;

import java.lang.ref.WeakReference;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final AudioPlayer owner;

	PlaybackCompletionListener(AudioPlayer audioPlayer) {
        owner = audioPlayer;
    }

	@Override
	public final void onCompletion(MediaPlayer mp) {
        if (owner.callbacks != null && owner.callbacks.size() > 0 && owner.callbacks.containsKey(owner.getCurrentId())) {
            WeakReference<AudioPlaybackCallback> ref = owner.callbacks.get(owner.getCurrentId());
            if (ref != null && ref.get() != null)
                ref.get().onStop();
            owner.unregisterCallback(owner.getCurrentId());
            owner.clearState();
        }
        owner.releasePlayer();
        owner.cancelTimer();
    }
}
