package com.melrevik.wibeetalk;

import java.util.ArrayList;

/**
 * Receives the user ids a request ended with.
 */
public interface StringListCallback {
	void onUsersResult(ArrayList<String> users);
}
