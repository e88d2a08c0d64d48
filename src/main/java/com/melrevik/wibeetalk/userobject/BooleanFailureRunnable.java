/*
 * Runnable that reports a failed result by calling onResult(false) on the stored listener, and
 * does nothing when that listener is null.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.ResultCallback;

final class BooleanFailureRunnable implements Runnable {

	final UserManager manager;
	final ResultCallback listener;

	BooleanFailureRunnable(UserManager manager, ResultCallback listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (this.listener != null)
			this.listener.onResult(false);
	}

}
