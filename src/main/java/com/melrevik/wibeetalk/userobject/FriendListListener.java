/*
 * Reports a start notice, then the friend user ids that were loaded.
 */
package com.melrevik.wibeetalk.userobject;

import java.util.ArrayList;

public interface FriendListListener {
	void onFriendsLoaded(ArrayList<String> userIds);

	void onStart();
}
