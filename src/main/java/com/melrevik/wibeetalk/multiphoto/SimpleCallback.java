/*
 * Callback with one no-argument method, signalling that an operation finished.
 */
package com.melrevik.wibeetalk.multiphoto;

public interface SimpleCallback {
	public void onFinished();
}
