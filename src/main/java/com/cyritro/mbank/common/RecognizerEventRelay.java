package com.cyritro.mbank.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.melrevik.wibeetalk.R;
import com.naver.speech.clientapi.SpeechRecognitionResult;

import java.util.ArrayList;

/**
 * Relays a speech recognizer's events to a handler as the messages MBankActivity's speech handler
 * reads: R.id.clientReady, audioRecording, partialResult (the text), finalResult (a
 * SpeechRecognitionResult), recognitionError and clientInactive.
 */
public final class RecognizerEventRelay implements RecognitionListener {
	private final Context context;
	private final Handler handler;
	private final Recognizer recognizer = new Recognizer();
	private final State state = new State();

	public RecognizerEventRelay(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public Recognizer getRecognizer() {
		return recognizer;
	}

	public State getState() {
		return state;
	}

	// Listens once in Korean with partial results; nothing happens before getRecognizer().start().
	public void startRecognition() {
		if (recognizer.speech != null) {
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.getPackageName());
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ko-KR");
			intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
			recognizer.speech.startListening(intent);
		}
	}

	private void relay(int what, Object obj) {
		handler.obtainMessage(what, obj).sendToTarget();
	}

	// Listening has ended: the state is cleared and the handler told so.
	private void end(int what, Object obj) {
		state.listening = false;
		relay(what, obj);
		relay(R.id.clientInactive, null);
	}

	@Override
	public void onReadyForSpeech(Bundle params) {
		state.listening = true;
		relay(R.id.clientReady, null);
	}

	@Override
	public void onBeginningOfSpeech() {
	}

	@Override
	public void onRmsChanged(float rmsdB) {
	}

	@Override
	public void onBufferReceived(byte[] buffer) {
		relay(R.id.audioRecording, buffer);
	}

	@Override
	public void onEndOfSpeech() {
	}

	@Override
	public void onError(int error) {
		end(R.id.recognitionError, error);
	}

	@Override
	public void onResults(Bundle results) {
		end(R.id.finalResult, new SpeechRecognitionResult(results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)));
	}

	@Override
	public void onPartialResults(Bundle partialResults) {
		ArrayList<String> texts = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
		if (texts != null && texts.size() > 0) {
			relay(R.id.partialResult, texts.get(0));
		}
	}

	@Override
	public void onEvent(int eventType, Bundle params) {
	}

	/**
	 * The platform recognizer behind the relay: start() makes it (when the device has one), stop()
	 * releases it, cancel() drops the current listening.
	 */
	public final class Recognizer {
		SpeechRecognizer speech;

		public void start() {
			if (speech == null && SpeechRecognizer.isRecognitionAvailable(context)) {
				speech = SpeechRecognizer.createSpeechRecognizer(context);
				speech.setRecognitionListener(RecognizerEventRelay.this);
			}
		}

		public void stop() {
			if (speech != null) {
				speech.destroy();
				speech = null;
			}
			state.listening = false;
		}

		public void cancel() {
			if (speech != null) {
				speech.cancel();
			}
			state.listening = false;
		}
	}

	public static final class State {
		boolean listening;

		public boolean isListening() {
			return listening;
		}
	}
}
