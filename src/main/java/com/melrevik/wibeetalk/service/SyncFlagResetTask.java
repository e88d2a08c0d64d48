/*
 * Clears the service's skipUnreadAck flag when run, reaching the service through the
 * RoomSyncListener that created it.
 */
package com.melrevik.wibeetalk.service;

final class SyncFlagResetTask implements Runnable {
	final RoomSyncListener owner;
	
	SyncFlagResetTask(RoomSyncListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		this.owner.service.skipUnreadAck = false;
	}
}
