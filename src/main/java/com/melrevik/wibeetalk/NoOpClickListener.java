/*
 * Click listener that only runs the destroyed and Global.canClick() checks and then does nothing
 * more.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	final DontalkWebViewActivity activity;

	NoOpClickListener(DontalkWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if(activity.destroyed) { return; }
		if(!Global.canClick()) { return; }
	}
}
