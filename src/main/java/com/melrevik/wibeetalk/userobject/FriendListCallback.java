package com.melrevik.wibeetalk.userobject;

import java.util.ArrayList;

/**
 * Hears a page of a user search: when it starts, then the users found and whether more follow.
 */
public interface FriendListCallback {
	void onStart();

	void onFriendsUpdated(ArrayList<String> items, boolean hasNext);
}
