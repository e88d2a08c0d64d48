/*
 * Hides the soft keyboard and then finishes the web activity, unless the activity is already
 * destroyed.
 */
package com.melrevik.wibeetalk;

final class HideKeyboardFinishRunnable implements Runnable {

	final DontalkJsBridge host;

	HideKeyboardFinishRunnable(final DontalkJsBridge host) {
		this.host = host;
	}

	@Override
	public final void run() {
		if (this.host.activity.destroyed)
			return;

		Global.hideSoftKeyboard(this.host.activity);

		this.host.activity.finish();
	}

}
