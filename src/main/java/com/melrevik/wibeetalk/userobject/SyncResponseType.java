/*
 * Gson TypeToken subclass that captures DontalkAPIResponse as a runtime Type.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.google.gson.reflect.TypeToken;

final class SyncResponseType extends TypeToken<DontalkAPIResponse> {

	final UserManager manager;

	SyncResponseType(UserManager manager) {
		this.manager = manager;
	}

}
