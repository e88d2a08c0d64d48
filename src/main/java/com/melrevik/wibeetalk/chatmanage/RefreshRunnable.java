/*
 * Runnable posted by PhotoChangeCallback that refreshes the message list only if the owning
 * activity has not been destroyed.
 */
package com.melrevik.wibeetalk.chatmanage;

final class RefreshRunnable implements Runnable {

	final PhotoChangeCallback owner;
	
	RefreshRunnable(PhotoChangeCallback callback) {
		owner = callback;
	}
	
	@Override
	public void run() {
		if (!owner.activity.destroyed)
			owner.activity.refreshMessageList();
	}

}
