/*
 * A second token for HashMap<Long, Boolean> that keeps both type arguments for Gson and holds a
 * reference to its PreferenceStore.
 */
package com.melrevik.wibeetalk.prefs;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class LongBooleanMapType2 extends TypeToken<HashMap<Long, Boolean>> {
	final PreferenceStore owner;

	LongBooleanMapType2(PreferenceStore owner) {
		super();
		this.owner = owner;
	}
}
