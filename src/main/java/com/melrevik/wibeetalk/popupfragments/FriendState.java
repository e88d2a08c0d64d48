package com.melrevik.wibeetalk.popupfragments;

/**
 * How the profile's user stands among the signed-in user's friends.
 */
final class FriendState {
	static final int NONE = 0;
	static final int NORMAL = 1;
	static final int HIDDEN = 2;
	static final int BLOCKED = 3;
	static final int DELETED = 4;

	private FriendState() {
	}
}
