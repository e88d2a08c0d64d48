/*
 * Hides the soft keyboard, then closes the members web view screen.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class WebViewCloseListener implements View.OnClickListener {
	final WiBeeMembersWebViewActivity activity;

	WebViewCloseListener(WiBeeMembersWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Global.hideSoftKeyboard(activity);
		activity.finish();
	}
}
