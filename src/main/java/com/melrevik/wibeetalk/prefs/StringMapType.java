/*
 * Captures HashMap<String, String> so Gson can read a JSON object back into a string-to-string
 * map; it holds its PreferenceStore.
 */
package com.melrevik.wibeetalk.prefs;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class StringMapType extends TypeToken<HashMap<String, String>> {
	final PreferenceStore owner;

	StringMapType(PreferenceStore owner) {
		super();
		this.owner = owner;
	}
}
