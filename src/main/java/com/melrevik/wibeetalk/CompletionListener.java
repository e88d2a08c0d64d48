package com.melrevik.wibeetalk;

/**
 * Called once a task is complete, with whether it succeeded.
 */
public interface CompletionListener {
	void onComplete(boolean success);
}
