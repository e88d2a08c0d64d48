/*
 * Captures a list of HashMap<Long, Integer> so Gson can deserialize both the list and each map's
 * key and value types; it holds its PreferenceStore.
 */
package com.melrevik.wibeetalk.prefs;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

final class MapListLongIntegerType extends TypeToken<ArrayList<HashMap<Long, Integer>>> {
	final PreferenceStore owner;

	MapListLongIntegerType(PreferenceStore owner) {
		super();
		this.owner = owner;
	}
}
