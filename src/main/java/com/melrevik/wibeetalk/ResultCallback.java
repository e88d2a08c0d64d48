package com.melrevik.wibeetalk;

/**
 * Receives whether an operation succeeded.
 */
public interface ResultCallback {
	void onResult(boolean success);
}
