/*
 * Captures ArrayList<Long> so Gson builds Long elements instead of guessing a number type; it
 * holds its PreferenceStore.
 */
package com.melrevik.wibeetalk.prefs;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class LongListType extends TypeToken<ArrayList<Long>> {
	final PreferenceStore owner;

	LongListType(PreferenceStore owner) {
		super();
		this.owner = owner;
	}
}
