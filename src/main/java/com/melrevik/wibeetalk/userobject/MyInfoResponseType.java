/*
 * Gson TypeToken subclass that exposes DontalkAPIResponse as a runtime Type via its generic
 * superclass.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.google.gson.reflect.TypeToken;

final class MyInfoResponseType extends TypeToken<DontalkAPIResponse> {
	
	final UserManager manager;

	MyInfoResponseType(UserManager manager) {
		this.manager = manager;
	}

}
