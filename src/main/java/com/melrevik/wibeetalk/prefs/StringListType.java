/*
 * Captures List<String> so Gson knows the element type when reading a JSON array; it holds its
 * PreferenceStore.
 */
package com.melrevik.wibeetalk.prefs;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class StringListType extends TypeToken<List<String>> {
	final PreferenceStore owner;

	StringListType(PreferenceStore owner) {
		super();
		this.owner = owner;
	}
}
