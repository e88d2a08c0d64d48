package com.melrevik.wibeetalk;

/**
 * Receives the index that was chosen.
 */
public interface IndexCallback {
	void onIndexSelected(int index);
}
