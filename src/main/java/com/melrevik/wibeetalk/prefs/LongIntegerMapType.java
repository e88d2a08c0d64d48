/*
 * Captures HashMap<Long, Integer> so Gson can restore Long keys and Integer values from JSON; it
 * also holds its PreferenceStore.
 */
package com.melrevik.wibeetalk.prefs;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class LongIntegerMapType extends TypeToken<HashMap<Long, Integer>> {
	final PreferenceStore owner;

	LongIntegerMapType(PreferenceStore owner) {
		super();
		this.owner = owner;
	}
}
