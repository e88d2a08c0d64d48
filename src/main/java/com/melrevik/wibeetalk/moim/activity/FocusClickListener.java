package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

/**
 * A tap on the text area closes the emoticon panel and gives the header its full height; the
 * keyboard opens once that layout has settled.
 */
final class FocusClickListener implements View.OnClickListener {

	final MoimPostingActivity activity;

	FocusClickListener(MoimPostingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.destroyed) {
			return;
		}
		MoimPostingActivity.expandHeaderFrame(activity);
	}
}
