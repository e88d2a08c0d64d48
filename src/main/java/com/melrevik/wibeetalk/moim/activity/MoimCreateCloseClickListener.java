/*
 * Closes the moim creation screen on click after hiding the soft keyboard. Clicks rejected by
 * Global.canClick, or arriving after the activity is destroyed, are ignored.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class MoimCreateCloseClickListener implements View.OnClickListener {

	final MoimCreateActivity activity;

	MoimCreateCloseClickListener(MoimCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!Global.canClick() || activity.destroyed) {
			return;
		}

		Global.hideSoftKeyboard(activity);
		activity.finish();
	}
}
