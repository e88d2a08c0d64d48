/*
 * Receives a guard task's string result, which may be null.
 */
package com.melrevik.wibeetalk.tools;

public interface GuardCallback {
	void onResult(String result);
}
