/*
 * Receives loaded chat rooms keyed by room index, then by user index.
 */
package com.melrevik.wibeetalk;

import java.util.HashMap;

public interface RoomsLoadCallback {
	public void onRoomsLoaded(HashMap<String, HashMap<String, ChatRoom>> rooms);
}
