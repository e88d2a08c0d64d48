/*
 * Click handler that toggles the whisper setting. The icon's tag holds "true" or "false", and each
 * click flips it, swaps the on/off drawable, and saves the new value as whisperFix in the
 * "dontalk" shared preferences.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.melrevik.wibeetalk.R;

final class WhisperToggleClickListener implements View.OnClickListener {
	final ChatRoomActivity activity;
	final ImageView whisperIcon;

	WhisperToggleClickListener(ChatRoomActivity activity, ImageView icon) {
		this.activity = activity;
		this.whisperIcon = icon;
	}

	@Override
	public void onClick(View v) {
		// A missing tag counts as off, so the first click turns whisper on.
		if (whisperIcon.getTag() == null
				|| whisperIcon.getTag().equals("false")) {
			whisperIcon.setTag("true");
			whisperIcon
					.setImageResource(R.drawable.com_ic_whisper_on);
			// commit writes synchronously on the calling thread, so the stored value is updated
			// before onClick returns.
			activity.getSharedPreferences("dontalk",
					Context.MODE_PRIVATE).edit()
					.putBoolean("whisperFix", true).commit();
		} else {
			whisperIcon.setTag("false");
			whisperIcon
					.setImageResource(R.drawable.com_ic_whisper_off);
			activity.getSharedPreferences("dontalk",
					Context.MODE_PRIVATE).edit()
					.putBoolean("whisperFix", false).commit();
		}
	}
}
