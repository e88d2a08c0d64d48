/*
 * A third token for HashMap<Long, Integer> that gives Gson the full generic type to read the map,
 * with its PreferenceStore kept alongside.
 */
package com.melrevik.wibeetalk.prefs;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class LongIntegerMapType3 extends TypeToken<HashMap<Long, Integer>> {
	final PreferenceStore owner;

	LongIntegerMapType3(PreferenceStore owner) {
		super();
		this.owner = owner;
	}
}
