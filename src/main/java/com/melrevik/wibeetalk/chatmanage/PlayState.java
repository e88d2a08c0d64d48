package com.melrevik.wibeetalk.chatmanage;

/**
 * Play states of a voice message cell.
 */
final class PlayState {
	static final int IDLE = 0;
	static final int PREPARING = 1;
	static final int LOADING = 2;
	static final int PLAYING = 3;
}
