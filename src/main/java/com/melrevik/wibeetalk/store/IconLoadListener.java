/*
 * Callback for loading an item icon: success, failure or cancelled.
 */
package com.melrevik.wibeetalk.store;

public interface IconLoadListener {
	void onSuccess();

	void onFailure();

	void onCancelled();
}
