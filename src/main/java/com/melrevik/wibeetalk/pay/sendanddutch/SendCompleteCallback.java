/*
 * Signals that the send-complete step has finished. It takes no arguments.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

public interface SendCompleteCallback {
	void onFinish();
}
