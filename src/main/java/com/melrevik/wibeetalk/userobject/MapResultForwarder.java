/*
 * Adapts a generic map callback to a MapResultCallback: the reported flag comes from the map's ret
 * value, and a failed call or a null map reports false.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.MapResultCallback;

import java.util.Map;

final class MapResultForwarder implements Callback {

	final UserManager manager;
	final MapResultCallback listener;

	MapResultForwarder(UserManager manager,
			MapResultCallback listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public final void onResult(boolean success, Map<String, Object> result) {
		if (success) {
			if (result == null) {
				if (listener != null)
					listener.onResult(false, result);
			} else {
				// ret is turned into text and parsed, so a Boolean true or the string true gives
				// true, and anything else, including a missing key (read as "null"), gives false.
				if (listener != null)
					listener.onResult(Boolean.valueOf(String.valueOf(result.get("ret"))), result);
			}
		} else {
			if (listener != null)
				listener.onResult(false, result);
		}
	}

}
