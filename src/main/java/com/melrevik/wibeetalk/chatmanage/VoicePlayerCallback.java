/*
 * Turns playback events for a VoiceMessageCell into cell state and text. Prepare, duration and
 * progress events act only while the player's current id matches the cell's talk index, so events
 * for another message leave this cell untouched. Stop and error always reset the cell. On error,
 * negative codes choose a toast, and an expired item is marked and saved through TalkLoader.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.TalkLoader;
import com.melrevik.wibeetalk.tools.AudioPlaybackCallback;
import com.cyritro.pot.smart.common.toast.MessageToaster;

final class VoicePlayerCallback implements AudioPlaybackCallback {
	final VoiceMessageCell voiceCell;

	VoicePlayerCallback(VoiceMessageCell cell) {
		this.voiceCell = cell;
	}

	@Override
	public final void onPrepare() {
		if (voiceCell.talkInfo == null)
			return;
		if (voiceCell.audioPlayer == null)
			return;
		// PREPARING is set before the refresh so that updateViews sees the new state.
		if (voiceCell.audioPlayer.getCurrentId() == voiceCell.talkInfo.getIdx()) {
			voiceCell.playState = PlayState.PREPARING;
			voiceCell.updateViews();
		}
	}

	@Override
	public final void onStop() {
		voiceCell.resetState();
	}

	@Override
	public final void onDuration(int duration) {
		if (voiceCell.talkInfo == null)
			return;
		if (voiceCell.audioPlayer == null)
			return;
		if (voiceCell.audioPlayer.getCurrentId() == voiceCell.talkInfo.getIdx()) {
			voiceCell.playState = PlayState.PLAYING;

			// A duration is stored only when the talk has none yet and the player reports a
			// positive one; the talk is then saved through TalkLoader.insertTalk so later loads
			// already know its length.
			if (voiceCell.talkInfo.getMediaTime() <= 0 && duration > 0) {
				voiceCell.mediaTime = duration;
				voiceCell.talkInfo.setMediaTime(voiceCell.mediaTime);
				TalkLoader.insertTalk(voiceCell.context, voiceCell.talkInfo);
			}

			if (voiceCell.remainTimeText != null)
				voiceCell.remainTimeText.setText(voiceCell.formatDuration(voiceCell.mediaTime / 1000));

			voiceCell.updateViews();
		}
	}

	@Override
	public final void onProgress(int position, int total) {
		if (voiceCell.talkInfo == null)
			return;
		if (voiceCell.audioPlayer == null)
			return;
		if (voiceCell.audioPlayer.getCurrentId() == voiceCell.talkInfo.getIdx()) {
			if (voiceCell.remainTimeText != null)
				voiceCell.remainTimeText.setText(voiceCell.formatDuration((position - total) / 1000));
		}
	}

	@Override
	public final void onError(int error) {
		voiceCell.resetState();
		// Codes map to the same messages as in VideoOpenCallback; only -2 also changes stored
		// data.
		if (error == -2) {
			// The literal "expired" replaces the sound URL and is saved, so the stored talk
			// carries that marker.
			voiceCell.talkInfo.setSoundUrl("expired");
			TalkLoader.insertTalk(voiceCell.context, voiceCell.talkInfo);
			Toast.makeText(voiceCell.context, voiceCell.context.getString(R.string.dontalk_content_expire_caution), Toast.LENGTH_SHORT).show();
		} else if (error == -5) {
			MessageToaster.showWithDuration(voiceCell.context, voiceCell.context.getString(R.string.network_error), Toast.LENGTH_SHORT);
		} else if (error == -3) {
			Toast.makeText(voiceCell.context, voiceCell.context.getString(R.string.dontalk_exception_notice), Toast.LENGTH_SHORT).show();
		} else if (error == -4) {
			Toast.makeText(voiceCell.context, voiceCell.context.getString(R.string.dontalk_no_have_enough_memory), Toast.LENGTH_SHORT).show();
		}
	}
}
