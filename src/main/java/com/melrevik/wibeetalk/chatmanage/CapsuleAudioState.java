package com.melrevik.wibeetalk.chatmanage;

/**
 * Play states of a capsule message's audio, numbered from 1 (CapsuleAudioStateSwitchMap maps state - 1).
 */
final class CapsuleAudioState {
	static final int IDLE = 1;
	static final int LOADING = 2;
	static final int PLAYING = 3;
	static final int PAUSED = 4;
	static final int STOPPED = 5;

	static int[] values() {
		return new int[] { IDLE, LOADING, PLAYING, PAUSED, STOPPED };
	}
}
