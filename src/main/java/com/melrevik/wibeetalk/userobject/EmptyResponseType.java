/*
 * Gson TypeToken subclass that captures DontalkAPIResponse as a runtime Type through its generic
 * superclass.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.google.gson.reflect.TypeToken;

final class EmptyResponseType extends TypeToken<DontalkAPIResponse> {
	
	final UserManager manager;

	EmptyResponseType(UserManager manager) {
		this.manager = manager;
	}

}
