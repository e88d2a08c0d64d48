/*
 * Ignores clicks once the activity is destroyed or while Global.canClick is false; only in mode 1
 * does it turn the tutorial off, return RESULT_OK and finish.
 */
package com.melrevik.wibeetalk;

import android.app.Activity;
import android.view.View;

import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class TutorialDoneListener implements View.OnClickListener {
	final TutorialActivity activity;

	TutorialDoneListener(TutorialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.destroyed || !Global.canClick()) return;
		if (activity.mode == 1) {
			PreferenceStore.getInstance().disableTutorial(activity);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
}
