/*
 * A second token for a list of HashMap<Long, Integer>, giving Gson the nested generic types for
 * every map in the list; it holds its PreferenceStore.
 */
package com.melrevik.wibeetalk.prefs;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

final class MapListLongIntegerType2 extends TypeToken<ArrayList<HashMap<Long, Integer>>> {
	final PreferenceStore owner;

	MapListLongIntegerType2(PreferenceStore owner) {
		super();
		this.owner = owner;
	}
}
