package com.melrevik.wibeetalk.chatmanage;

import android.content.Intent;

import com.melrevik.wibeetalk.ChatroomBackgroundSelectActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

/**
 * Opens the background color choice for this room; its result comes back as request 1502.
 */
final class BgColorSelectListener implements ItemCallback {
	final ChatRoomSettingsActivity activity;
	final CustomAlertDialog dialog;

	BgColorSelectListener(ChatRoomSettingsActivity activity, CustomAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		this.dialog.dismiss();
		Intent intent = new Intent(this.activity, ChatroomBackgroundSelectActivity.class);
		intent.putExtra("title", this.activity.getString(R.string.bg_color));
		intent.putExtra("roomIndex", this.activity.roomIdx);
		this.activity.startActivityForResult(intent, 1502);
	}
}
