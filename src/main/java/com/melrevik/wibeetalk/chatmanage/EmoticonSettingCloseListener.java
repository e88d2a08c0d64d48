/*
 * Finishes the emoticon settings screen when the view this listener is attached to is clicked.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

final class EmoticonSettingCloseListener implements View.OnClickListener {
	final EmoticonSettingActivity activity;

	EmoticonSettingCloseListener(EmoticonSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
