/*
 * Gson TypeToken that gives DontalkAPIResponse as the target type for parsing replies; it only
 * keeps a reference to the manager.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.google.gson.reflect.TypeToken;

final class UserInfoListResponseType extends TypeToken<DontalkAPIResponse> {

	final UserManager manager;

	UserInfoListResponseType(UserManager manager) {
		this.manager = manager;
	}

}
