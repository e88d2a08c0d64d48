/*
 * Gson TypeToken capturing the generic List<MultiProfile> type, which a plain class literal cannot
 * express.
 */
package com.melrevik.wibeetalk.userobject;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class MultiProfileListType extends TypeToken<List<MultiProfile>> {

	final UserManager manager;

	MultiProfileListType(UserManager manager) {
		this.manager = manager;
	}

}
