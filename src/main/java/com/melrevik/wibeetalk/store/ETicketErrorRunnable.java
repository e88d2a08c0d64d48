/*
 * Wraps an error call to an optional e-ticket listener in a Runnable; running it does nothing when
 * no listener was given.
 */
package com.melrevik.wibeetalk.store;

final class ETicketErrorRunnable implements Runnable {

	final ETicketListener callback;
	final EmoticonStore store;

	ETicketErrorRunnable(EmoticonStore store, ETicketListener callback) {
		this.store = store;
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (callback != null) {
			callback.onError();
		}
	}
}
