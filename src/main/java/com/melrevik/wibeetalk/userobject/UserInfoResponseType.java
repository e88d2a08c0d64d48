/*
 * Gson TypeToken subclass that records DontalkAPIResponse as a runtime Type through its generic
 * superclass.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.google.gson.reflect.TypeToken;

final class UserInfoResponseType extends TypeToken<DontalkAPIResponse> {

	final UserManager manager;

	UserInfoResponseType(UserManager manager) {
		this.manager = manager;
	}

}
