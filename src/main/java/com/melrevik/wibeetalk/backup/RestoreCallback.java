/*
 * Result of the restore password step: either the entered password or a cancellation.
 */
package com.melrevik.wibeetalk.backup;

public interface RestoreCallback {
	public abstract void onPasswordEntered(String password);

	public abstract void onCancel();
}
