/*
 * Stand-in for the Google Cloud speech service (its client and the cloud recognizer are not to be
 * had). A bound service with the members its callers use; it has no recognizer, so every
 * recognition that is finished reports onError to the listeners.
 */
package com.google.cloud.android.speech;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;

public class SpeechService extends Service {

	public interface Listener {
		void onSpeechRecognized(String text, boolean isFinal);

		void onError();
	}

	private final ArrayList<Listener> listeners = new ArrayList<Listener>();
	private final SpeechBinder binder = new SpeechBinder();
	private String languageCode;
	private int sampleRate;
	private int receivedBytes;

	final class SpeechBinder extends Binder {
		SpeechService getService() {
			return SpeechService.this;
		}
	}

	public static SpeechService from(IBinder binder) {
		return ((SpeechBinder) binder).getService();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return this.binder;
	}

	public void addListener(Listener listener) {
		this.listeners.add(listener);
	}

	public void removeListener(Listener listener) {
		this.listeners.remove(listener);
	}

	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}

	public void startRecognizing(int sampleRate) {
		this.sampleRate = sampleRate;
		this.receivedBytes = 0;
	}

	public void recognize(byte[] data, int size) {
		this.receivedBytes += size;
	}

	public void finishRecognizing() {
		for (Listener listener : new ArrayList<Listener>(this.listeners)) {
			listener.onError();
		}
	}
}
