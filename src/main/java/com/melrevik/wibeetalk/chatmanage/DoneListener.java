/*
 * Callback interface with one method, onDone, which takes no arguments and returns nothing.
 */
package com.melrevik.wibeetalk.chatmanage;

public abstract interface DoneListener {
	public abstract void onDone();
}
