package com.melrevik.wibeetalk.tools;

/**
 * Two-way callback: onConfirm is for the confirming choice and onCancel for the cancelling one.
 */
public interface ConfirmCancelCallback {
	public void onConfirm();
	public void onCancel();
}
