/*
 * Runnable that calls onStart on the stored FriendListUpdateListener, as PagedUserListCallback
 * does on failure; a null listener is skipped.
 */
package com.melrevik.wibeetalk.userobject;

final class EmptyResultNotifier implements Runnable {

	final UserManager manager;
	final FriendListUpdateListener listener;

	EmptyResultNotifier(UserManager manager, FriendListUpdateListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (listener != null)
			listener.onStart();
	}

}
