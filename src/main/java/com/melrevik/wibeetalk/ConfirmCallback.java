/*
 * Declares a two-step callback: a plain confirm signal and a boolean result report.
 */
package com.melrevik.wibeetalk;

public interface ConfirmCallback {
	void confirm();
	void onResult(boolean result);
}
