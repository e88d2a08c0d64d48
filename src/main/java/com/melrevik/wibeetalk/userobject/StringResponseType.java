/*
 * Gson TypeToken subclass whose generic superclass makes DontalkAPIResponse available as a runtime
 * Type.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.google.gson.reflect.TypeToken;

final class StringResponseType extends TypeToken<DontalkAPIResponse> {
	
	final UserManager manager;

	StringResponseType(UserManager manager) {
		this.manager = manager;
	}

}
