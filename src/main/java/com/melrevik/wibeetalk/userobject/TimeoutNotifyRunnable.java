package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.PublicSetCallback;

/**
 * Reports failure with no response to the optional callback when run.
 */
final class TimeoutNotifyRunnable implements Runnable {
	final UserManager owner;
	final PublicSetCallback callback;

	TimeoutNotifyRunnable(UserManager owner, PublicSetCallback publicSetCallback) {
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
