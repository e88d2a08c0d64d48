/*
 * Consumes Enter and Space key events on the view it is attached to by returning true, so those
 * keys have no effect there. All other keys return false and are handled normally.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.KeyEvent;
import android.view.View;

final class MoimCreateKeyListener implements View.OnKeyListener {

	final MoimCreateActivity activity;

	MoimCreateKeyListener(MoimCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Enter, Space 키 입력을 막는다.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_SPACE) {
			return true;
		}
		return false;
	}
}
