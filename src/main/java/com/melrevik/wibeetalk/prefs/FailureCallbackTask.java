/*
 * A Runnable that, when run, reports failure by calling onResult(false) on its ResultCallback, and
 * does nothing if that callback is null.
 */
package com.melrevik.wibeetalk.prefs;

import com.melrevik.wibeetalk.ResultCallback;

final class FailureCallbackTask implements Runnable {
	final PreferenceStore owner;
	final ResultCallback listener;

	FailureCallbackTask(PreferenceStore owner, ResultCallback listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public final void run() {
		if(listener != null)
			listener.onResult(false);
	}
}
