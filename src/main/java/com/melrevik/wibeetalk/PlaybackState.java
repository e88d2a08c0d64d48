package com.melrevik.wibeetalk;

/**
 * States of the voice message player. LOADING is the idle state before the audio is prepared, and
 * READY the prepared one.
 */
final class PlaybackState {
	static final int IDLE = 1;
	static final int LOADING = IDLE;
	static final int PREPARED = 2;
	static final int READY = PREPARED;
	static final int PLAYING = 3;
	static final int PAUSED = 4;
	static final int COMPLETED = 5;

	static int[] values() {
		return new int[] { IDLE, PREPARED, PLAYING, PAUSED, COMPLETED };
	}

	private PlaybackState() {
	}
}
