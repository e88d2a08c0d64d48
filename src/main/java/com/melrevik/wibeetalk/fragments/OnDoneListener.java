/*
 * A single no-argument callback, onDone, that signals an action has finished.
 */
package com.melrevik.wibeetalk.fragments;

public interface OnDoneListener {
	void onDone();
}
