package com.melrevik.wibeetalk.translation;

import com.google.cloud.android.speech.VoiceRecorder;

/**
 * Voice Recorder Callback(Google Cloud Service)
 */
final class VoiceRecorderCallback extends VoiceRecorder.Callback {
	
	final TranslationOfSentencesActivity activity;
	
	VoiceRecorderCallback(TranslationOfSentencesActivity activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * Called When the recorder starts hearing voice.
	 */
	@Override
	public final void onVoiceStart() {
		
		// listening is set here as well, so the highlight follows speech that starts without the
		// permission path.
		activity.listening = true;
		
		if (activity.speechService != null) {
			activity.speechService.setLanguageCode(activity.voiceCurrentLanguage);
			// voiceRecorder is not null-checked here, so this needs the recorder to still be
			// running when the callback fires.
			activity.speechService.startRecognizing(activity.voiceRecorder.getSampleRate());
		}
	}

	/**
	 * Called when the recorder is hearing voice.
	 * @param data  The audio data
	 * @param size The size of the actual data
	 */
	@Override
	public final void onVoice(byte[] data, int size) {
		if (activity.speechService != null) {
			activity.speechService.recognize(data, size);
		}
	}

	/**
	 * Called when the recorder stops hearing voice.
	 */
	@Override
	public final void onVoiceEnd() {
		if (activity.speechService != null) {
			activity.speechService.finishRecognizing();
		}

		// Recording ends after one utterance and a new session needs another start.
		activity.stopVoiceRecording();

		// This callback may run off the UI thread, so the view refresh is posted to it.
		activity.runOnUiThread(new LanguageRefreshRunnable(this) );
	}
}
