/*
 * Runnable that tells a PublicSetCallback the call failed, as onResponse(false, null), and skips
 * the call when no callback was given.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.PublicSetCallback;

final class CancelNotifyRunnable implements Runnable {
	final UserManager owner;
	final PublicSetCallback callback;

	CancelNotifyRunnable(UserManager owner, PublicSetCallback publicSetCallback) {
		this.owner = owner;
		this.callback = publicSetCallback;
	}

	@Override
	public final void run() {
		if (this.callback != null) {
			this.callback.onResponse(false, null);
		}
	}
}
