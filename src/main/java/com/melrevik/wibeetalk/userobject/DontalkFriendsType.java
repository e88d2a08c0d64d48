/*
 * Gson TypeToken capturing DontalkAPIResponse; the UserManager argument is accepted but not
 * stored.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.google.gson.reflect.TypeToken;

final class DontalkFriendsType extends TypeToken<DontalkAPIResponse> {
	DontalkFriendsType(UserManager owner) {
	}
}
