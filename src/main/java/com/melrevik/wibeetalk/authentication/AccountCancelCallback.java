/*
 * Single-method callback interface with no arguments, signalled through onCancel.
 */
package com.melrevik.wibeetalk.authentication;

public interface AccountCancelCallback {
	public void onCancel();
}
