/*
 * Reruns the search after a successful favorite request. It does nothing on failure or once the
 * activity is destroyed.
 */
package com.melrevik.wibeetalk;

final class RoomFavoriteToggleCallback implements ResultCallback {
	final RoomFavoriteToggleAction owner;
	
	RoomFavoriteToggleCallback(final RoomFavoriteToggleAction owner){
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
