/*
 * Runs the search again once the room list has reloaded after leaving a room, unless the activity
 * has been destroyed.
 */
package com.melrevik.wibeetalk;

final class RoomExitFinishCallback implements ResultCallback {
	final RoomExitCallback owner;
	
	RoomExitFinishCallback(final RoomExitCallback owner){
		this.owner = owner;
	}
	
	@Override
	public void onResult(boolean success) {
		if(owner.owner.owner.activity.destroyed) return;
        owner.owner.owner.activity.startSearch();
	}
}
