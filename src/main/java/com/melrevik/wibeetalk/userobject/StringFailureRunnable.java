/*
 * Runnable that, when run, calls the listener's onFailure with a null message if a listener is
 * set; run never reads the manager it holds.
 */
package com.melrevik.wibeetalk.userobject;

final class StringFailureRunnable implements Runnable {

	final UserManager manager;
	final UserIdListener listener;

	StringFailureRunnable(UserManager manager, UserIdListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (listener != null)
			listener.onFailure(null);
	}

}
