/*
 * Callback interface with one no-argument method, run when an action happens.
 */
package com.melrevik.wibeetalk.tools;

public interface ActionCallback {
	public void onAction();
}
