/*
 * Reports a start notice, then updated friend ids and whether another page follows.
 */
package com.melrevik.wibeetalk.userobject;

import java.util.ArrayList;

public interface FriendListUpdateListener {
	void onFriendsUpdated(ArrayList<String> userIds, boolean hasNextPage);

	void onStart();
}
