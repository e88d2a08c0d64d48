package com.melrevik.wibeetalk.userobject;

import java.util.ArrayList;

/**
 * Receives one resolved id or a list of resolved ids.
 */
public interface UserIdListener {
	void onUserIdResolved(String userId);

	void onUserIdsResolved(ArrayList<String> userIds);
}
