/*
 * Reports whether an action succeeded, tagged with a string naming the action.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

public interface ActionResultCallback {
	void onResult(boolean isSucceed, String action);
}
