/*
 * Callback pair that reports whether a choice was confirmed or cancelled.
 */
package com.melrevik.wibeetalk.fragments;

public interface SelectionListener {
	void onConfirm();
	void onCancel();
}
