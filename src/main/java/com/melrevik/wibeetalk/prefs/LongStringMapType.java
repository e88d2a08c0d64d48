/*
 * Captures HashMap<Long, String> so Gson can restore Long keys and String values from JSON; it
 * keeps its PreferenceStore.
 */
package com.melrevik.wibeetalk.prefs;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class LongStringMapType extends TypeToken<HashMap<Long, String>> {
	final PreferenceStore owner;

	LongStringMapType(PreferenceStore owner) {
		super();
		this.owner = owner;
	}
}
