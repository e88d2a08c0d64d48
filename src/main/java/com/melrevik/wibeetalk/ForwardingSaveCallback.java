/*
 * Passes each result and map on, unchanged, to the wrapped callback. When the wrapped callback is
 * null, the result is dropped.
 */
package com.melrevik.wibeetalk;

import java.util.Map;

import com.melrevik.api.Callback;

final class ForwardingSaveCallback implements Callback {
	final Callback callback;
	ForwardingSaveCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(boolean result, Map<String, Object> map) {
		if (callback != null) {
			callback.onResult(result, map);
		}
	}
}
