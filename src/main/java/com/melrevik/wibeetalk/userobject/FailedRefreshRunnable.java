/*
 * Runnable that reports a failed API call by passing success false and a null response to the
 * stored ApiResponseCallback, the same shape UserInfoCallback uses on failure.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.ApiResponseCallback;

final class FailedRefreshRunnable implements Runnable {

	final UserManager manager;
	final ApiResponseCallback listener;

	FailedRefreshRunnable(UserManager manager,
			ApiResponseCallback listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (listener != null)
			listener.onResponse(false, null);
	}

}
