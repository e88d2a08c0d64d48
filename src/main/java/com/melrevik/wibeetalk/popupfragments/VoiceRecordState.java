package com.melrevik.wibeetalk.popupfragments;

/**
 * States of the voice message recorder.
 */
final class VoiceRecordState {
	static final int IDLE = 0;
	static final int RECORDING = 1;
	static final int STOPPED = 2;
	static final int RECORDED = 3;

	private VoiceRecordState() {
	}
}
