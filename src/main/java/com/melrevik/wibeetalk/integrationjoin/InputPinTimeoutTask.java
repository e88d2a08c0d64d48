/*
 * Runnable that, when run, calls show(4) on the fragment's firstKeypad unless the fragment is
 * marked destroyed.
 */
package com.melrevik.wibeetalk.integrationjoin;

final class InputPinTimeoutTask implements Runnable {
	final IntegrationJoinInputPinFragment fragment;

	InputPinTimeoutTask(final IntegrationJoinInputPinFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (fragment.destroyed) return;

		fragment.firstKeypad.show(4);
	}
}
