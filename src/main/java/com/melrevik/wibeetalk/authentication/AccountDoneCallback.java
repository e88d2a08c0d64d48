/*
 * Single-method callback interface with no arguments, signalled through onDone.
 */
package com.melrevik.wibeetalk.authentication;

public interface AccountDoneCallback {
	public void onDone();
}
