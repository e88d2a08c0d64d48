package com.melrevik.wibeetalk.tools;

/**
 * Callback with a single no-argument onAction that returns nothing.
 */
public interface ButtonCallback {
	public void onAction();
}
