/*
 * Asks the bridge to send the page its no-network contents text, unless the activity has been
 * destroyed.
 */
package com.melrevik.wibeetalk;

final class NoNetworkContentsRunnable implements Runnable {

	final DontalkJsBridge host;

	NoNetworkContentsRunnable(final DontalkJsBridge host) {
		this.host = host;
	}

	@Override
	public final void run() {
		if (this.host.activity.destroyed)
			return;

		this.host.callOnRequestNoNetworkContentsText();
	}

}
