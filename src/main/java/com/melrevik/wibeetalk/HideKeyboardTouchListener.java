package com.melrevik.wibeetalk;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the result list hides the keyboard; the touch still reaches the list.
 */
final class HideKeyboardTouchListener implements View.OnTouchListener {
	final Activity activity;

	HideKeyboardTouchListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Global.hideSoftKeyboard(activity);
		return false;
	}
}
