/*
 * Callback with a single hook, onCleanup, implemented by CropImageCleanupListener.
 */
package com.melrevik.wibeetalk;

public interface CropCleanupCallback
{
	public void onCleanup();
}
