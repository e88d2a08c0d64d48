/*
 * Shows or hides the title bar back button when the page asks. Hiding uses GONE, so the button
 * takes no layout space.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class SetVisibilityRunnable implements Runnable {

	final DontalkJsBridge host;

	final boolean visible;

	SetVisibilityRunnable(final DontalkJsBridge host, final boolean visible) {
		this.host = host;
		this.visible = visible;
	}

	@Override
	public final void run() {
		if (this.host.activity.destroyed)
			return;

		if (this.visible) {
			this.host.activity.btnTitleBack.setVisibility(View.VISIBLE);
		} else {
			this.host.activity.btnTitleBack.setVisibility(View.GONE);
		}
	}

}
