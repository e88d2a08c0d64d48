/*
 * Runnable that, when run, reports failure with a null message to the listener if one is set; the
 * manager is held but run never reads it.
 */
package com.melrevik.wibeetalk.userobject;

final class FailureNotifier implements Runnable {

	final UserManager manager;
	final UserIdListener listener;

	FailureNotifier(UserManager manager, UserIdListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (listener != null)
			listener.onFailure(null);
	}

}
