/*
 * On a tap outside selection mode, sets the cell to IDLE and refreshes its views, then resets its
 * audio player if one exists.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class VoiceStopClickListener implements View.OnClickListener {
	final VoiceMessageCell voiceCell;

	VoiceStopClickListener(VoiceMessageCell cell) {
		this.voiceCell = cell;
	}

	@Override
	public final void onClick(View view) {
		if (voiceCell.selectionMode || !Global.canClick(0))
			return;

		voiceCell.setPlayState(PlayState.IDLE);
		voiceCell.updateViews();
		if (voiceCell.audioPlayer != null)
			voiceCell.audioPlayer.reset();
	}
}
