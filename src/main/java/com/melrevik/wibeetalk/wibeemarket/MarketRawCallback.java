package com.melrevik.wibeetalk.wibeemarket;

import com.d.a.a.p;

/**
 * An empty or null body is reported as a failure; anything else is parsed off the main thread.
 */
final class MarketRawCallback extends com.d.a.a.g {
	final MarketApiClient owner;
	final p callback;

	MarketRawCallback(MarketApiClient owner, p callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void a(byte[] responseBytes) {
		if (responseBytes == null || responseBytes.length == 0) {
			if (this.callback != null) {
				this.callback.a(null, null);
			}

			return;
		}

		new MarketResponseParseTask(this).execute(new byte[][] {responseBytes});
	}

	@Override
	public final void a(Throwable throwable) {
		if (this.callback != null) {
			this.callback.a(throwable, null);
		}
	}
}
