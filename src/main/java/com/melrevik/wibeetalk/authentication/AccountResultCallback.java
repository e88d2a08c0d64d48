/*
 * Single-method callback interface that reports a boolean accepted outcome through onResult.
 */
package com.melrevik.wibeetalk.authentication;

public interface AccountResultCallback {
	public void onResult(boolean accepted);
}
