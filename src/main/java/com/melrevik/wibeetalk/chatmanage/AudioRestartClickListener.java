/*
 * Rewinds the capsule message's audio player to the start on click and puts the screen back into
 * its stopped state.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

final class AudioRestartClickListener implements View.OnClickListener {

	final CapsuleMessageActivity activity;

	AudioRestartClickListener(CapsuleMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (!Global.canClick()) {
			return;
		}

		// A null player makes the click a no-op; otherwise the player is paused and sought to 0
		// rather than stopped.
		if (activity.mediaPlayer != null) {
			activity.mediaPlayer.pause();
			activity.mediaPlayer.seekTo(0);

			((TextView) activity.findViewById(R.id.tv_dontalk_push_messge_item_audio_totalTime)).setText(CapsuleMessageActivity.formatTime((activity.mediaPlayer.getDuration() / 1000)));

			// The label set above shows the full length, getDuration milliseconds divided by 1000,
			// so 65400 ms becomes formatTime(65); updateControlButton then redraws the button for
			// the new state.
			activity.playState = CapsuleAudioState.STOPPED;
			activity.updateControlButton();
		}
	}
	
}
