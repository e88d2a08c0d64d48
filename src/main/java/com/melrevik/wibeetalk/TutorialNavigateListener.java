/*
 * Moves the tutorial forward. Mode 0 closes at once; mode 1 advances one page, or finishes with
 * RESULT_OK on the last page.
 */
package com.melrevik.wibeetalk;

import android.app.Activity;
import android.view.View;

final class TutorialNavigateListener implements View.OnClickListener {
	final TutorialActivity activity;

	TutorialNavigateListener(TutorialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.destroyed || !Global.canClick()) return;
		if (activity.mode == 0) {
			activity.finish();
		} else if (activity.mode == 1) {
			int index = activity.pager.getCurrentItem();
			// With five pages the last index is 4, so a tap there finishes instead of advancing.
			if (index == activity.pager.getAdapter().getCount() - 1) {
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else {
				activity.pager.setCurrentItem(index + 1);
			}
		}
	}
}
