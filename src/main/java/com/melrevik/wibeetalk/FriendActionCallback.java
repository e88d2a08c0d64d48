package com.melrevik.wibeetalk;

/**
 * Outcome of a friend action (block, hide, add, delete, ...).
 */
public interface FriendActionCallback {
	void onSuccess();

	void onFailure();
}
