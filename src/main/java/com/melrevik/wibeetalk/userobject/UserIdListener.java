package com.melrevik.wibeetalk.userobject;

import java.util.ArrayList;

/**
 * Receives the resolved user ids, or a failure with the server's message (or null).
 */
public interface UserIdListener {
	void onFailure(String message);

	void onUserIdsResolved(ArrayList<String> userIds);
}
