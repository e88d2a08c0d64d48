/*
 * Captures HashMap<Long, Boolean> for Gson so the map's key and value types survive
 * deserialization; it also holds its PreferenceStore.
 */
package com.melrevik.wibeetalk.prefs;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class LongBooleanMapType extends TypeToken<HashMap<Long, Boolean>> {
	final PreferenceStore owner;

	LongBooleanMapType(PreferenceStore owner) {
		super();
		this.owner = owner;
	}
}
