package com.melrevik.wibeetalk;

/**
 * Receives the text of an accepted or a rejected request.
 */
public interface StringCallback {
	void onAccept(String result);

	void onReject(String result);
}
