/*
 * Steps the activity's content web view forward one history entry on a click, ignoring the click
 * after destruction or when Global.canClick() returns false.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class ForwardButtonListener implements View.OnClickListener {
	final DontalkWebViewActivity activity;

	ForwardButtonListener(DontalkWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if(activity.destroyed) { return; }
		if(!Global.canClick()) { return; }
		if(activity.contentWebView.canGoForward()) {
			activity.contentWebView.goForward();
		}
	}
}
