/*
 * Single-callback listener, which PatternInputFilter fires whenever it rejects input.
 */
package com.melrevik.wibeetalk.moim.view;

public interface MoimActionListener {
	void onActionTriggered();
}
