/*
 * Stand-in for the Google Cloud speech sample's VoiceRecorder: records 16 kHz mono PCM with
 * Android's AudioRecord on its own thread and hands each buffer to the callback, between
 * onVoiceStart and onVoiceEnd (at stop or dismiss).
 */
package com.google.cloud.android.speech;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * The sample's recorder opens and closes a voice span by how loud the sound is. This one calls
 * onVoiceStart as its thread starts and passes on every buffer it reads. If the microphone can't
 * be opened, start returns without any callback.
 */
public class VoiceRecorder {
	private static final int SAMPLE_RATE = 16000;

	public abstract static class Callback {
		public void onVoiceStart() {
		}

		public void onVoice(byte[] data, int size) {
		}

		public void onVoiceEnd() {
		}
	}

	private final Callback callback;
	private AudioRecord audioRecord;
	private Thread thread;
	private volatile boolean running;

	public VoiceRecorder(Callback callback) {
		this.callback = callback;
	}

	public int getSampleRate() {
		return SAMPLE_RATE;
	}

	public void start() {
		stop();
		int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 2048);
		try {
			this.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
		} catch (RuntimeException e) {
			return;
		}
		if (this.audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
			this.audioRecord.release();
			this.audioRecord = null;
			return;
		}
		final byte[] buffer = new byte[size];
		this.running = true;
		this.audioRecord.startRecording();
		this.thread = new Thread(new Runnable() {
			@Override
			public void run() {
				VoiceRecorder.this.callback.onVoiceStart();
				while (VoiceRecorder.this.running) {
					int n = VoiceRecorder.this.audioRecord.read(buffer, 0, buffer.length);
					if (n <= 0) {
						break;
					}
					VoiceRecorder.this.callback.onVoice(buffer, n);
				}
				VoiceRecorder.this.callback.onVoiceEnd();
			}
		});
		this.thread.start();
	}

	public void stop() {
		this.running = false;
		if (this.audioRecord != null) {
			this.audioRecord.stop();
			this.audioRecord.release();
			this.audioRecord = null;
		}
		this.thread = null;
	}

	public void dismiss() {
		stop();
	}
}
