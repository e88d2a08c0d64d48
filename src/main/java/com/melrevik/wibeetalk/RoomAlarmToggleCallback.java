/*
 * Reruns the search after a successful room-alarm request. It does nothing on failure or once the
 * activity is destroyed.
 */
package com.melrevik.wibeetalk;

final class RoomAlarmToggleCallback implements ResultCallback {
	final RoomAlarmToggleAction owner;
	
	RoomAlarmToggleCallback(final RoomAlarmToggleAction owner){
		this.owner = owner;
	}
	
	@Override
	public void onResult(boolean success) {
		if(owner.activity.destroyed) return;
        if(success){
            owner.activity.startSearch();
        }
    }
}
