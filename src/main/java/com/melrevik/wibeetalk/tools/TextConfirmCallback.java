package com.melrevik.wibeetalk.tools;

/**
 * Text-entry callback: onSubmit receives the entered text, as AlertButtonClickListener passes from
 * bodyInput, and onDismiss reports that the entry was cancelled.
 */
public interface TextConfirmCallback {
	public void onSubmit(String v);
	public void onDismiss();
}
