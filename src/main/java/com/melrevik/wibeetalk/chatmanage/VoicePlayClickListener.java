package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.tts.SpeechPlayer;

/**
 * Starts playback of a voice message from its cell; taps are ignored while the cell is in
 * selection mode.
 */
final class VoicePlayClickListener implements View.OnClickListener {
	final VoiceMessageCell voiceCell;

	VoicePlayClickListener(VoiceMessageCell cell) {
		this.voiceCell = cell;
	}

	@Override
	public final void onClick(View view) {
		// canClick(300) debounces repeated taps so playback is not restarted many times in quick
		// succession.
		if (voiceCell.selectionMode || !Global.canClick(300))
			return;

		if (voiceCell.soundPath == null) {
			return;
		}

		if (voiceCell.audioPlayer != null)
			voiceCell.audioPlayer.reset();

		// Any other cell's audio and the speech player are stopped first so only one sound plays
		// at a time.
		SpeechPlayer.getInstance().stop();
		voiceCell.updateViews();
		voiceCell.startDownload();
	}
}
