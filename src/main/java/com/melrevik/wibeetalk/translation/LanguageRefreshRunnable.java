/*
 * Repaints the voice language buttons on the UI thread; VoiceRecorderCallback.onVoiceEnd posts it
 * through runOnUiThread once recording stops.
 */
package com.melrevik.wibeetalk.translation;

/**
 * Language ui refresh
 */
final class LanguageRefreshRunnable implements Runnable {
	final VoiceRecorderCallback callback;
	
	LanguageRefreshRunnable(VoiceRecorderCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		this.callback.activity.updateVoiceLanguageViews();
	}
}
