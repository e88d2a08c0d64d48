/*
 * Callback that delivers two strings as a result, or onError.
 */
package com.melrevik.wibeetalk.store;

public interface StringPairListener {
	void onResult(String first, String second);

	void onError();
}
