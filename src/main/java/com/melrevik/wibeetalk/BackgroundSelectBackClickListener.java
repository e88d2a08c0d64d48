package com.melrevik.wibeetalk;

import android.view.View;

/**
 * Back button of the background picker: closes it without saving.
 */
final class BackgroundSelectBackClickListener implements View.OnClickListener {
	final ChatroomBackgroundSelectActivity activity;

	BackgroundSelectBackClickListener(ChatroomBackgroundSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
