/*
 * Two no-argument callbacks, onConfirm2 and onCancel, for a confirm-or-cancel outcome.
 */
package com.melrevik.wibeetalk.fragments;

public interface SelectionListener {
	void onConfirm2();
	void onCancel();
}
