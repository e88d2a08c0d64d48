/*
 * Dispatches speech-recognition messages for the layout by message.what: a final result passes its
 * first candidate to the recognizer listener, while an error or an inactive client ends
 * recognition. Every message first calls checkLoading, and any exception is printed rather than
 * thrown.
 */
package com.cyritro.mbank.quick;

import android.os.Handler;
import android.os.Message;

import com.melrevik.wibeetalk.R;

import java.util.Iterator;
import java.util.List;

final class RecognitionHandler extends Handler {
	final VoiceRecognizerLayout layout;
	RecognitionHandler(VoiceRecognizerLayout layout) {
		super();
		this.layout = layout;
	}

	public final void handleMessage(Message message)
	{
		try{
		layout.checkLoading();
		switch (message.what)
		{
		case R.id.clientReady:
			break;
		case R.id.audioRecording:
			break;
		case R.id.partialResult:
			break;
		case R.id.finalResult:
			// obj must be a SpeechRecognitionResult here; any other object throws
			// ClassCastException, which the catch below prints.
			List<String> speechResults = ((com.naver.speech.clientapi.SpeechRecognitionResult) message.obj).getResults();
			StringBuilder stringBuilder = new StringBuilder();
			// only the first recognition candidate is used
			Iterator<String> iterator = speechResults.iterator();
			// An empty result list skips tryToFinish entirely.
			if (iterator.hasNext()) {
				String s = stringBuilder.append(iterator.next()).toString();
				if (s == null || "".equals(s)) {
					layout.tryToFinish();
				} else {
					// The layout finishes before the listener receives the text.
					layout.tryToFinish();
					layout.recognizerListener.onResult(s);
				}
			}
			break;
		case R.id.recognitionError:
			layout.tryToFinish();
			break;
		case R.id.clientInactive:
			layout.tryToFinish();
			break;
		}

		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
