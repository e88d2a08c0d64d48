/*
 * Runnable that calls onStart on the stored FriendListListener, as FriendSyncCallback does on
 * failure; a null listener is skipped.
 */
package com.melrevik.wibeetalk.userobject;

final class EmptyNotifierRunnable implements Runnable {

	final UserManager manager;
	final FriendListListener listener;

	EmptyNotifierRunnable(UserManager manager, FriendListListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (listener != null)
			listener.onStart();
	}

}
