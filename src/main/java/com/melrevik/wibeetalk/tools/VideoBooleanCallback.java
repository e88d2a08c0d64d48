/*
 * Callback interface that receives one boolean result.
 */
package com.melrevik.wibeetalk.tools;

public interface VideoBooleanCallback {
	public void onResult(boolean result);
}
