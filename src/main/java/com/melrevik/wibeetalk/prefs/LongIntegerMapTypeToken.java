/*
 * Gson type token for a HashMap from Long to Integer, keeping the PreferenceStore it was given.
 */
package com.melrevik.wibeetalk.prefs;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class LongIntegerMapTypeToken extends TypeToken<HashMap<Long, Integer>> {
    final PreferenceStore owner;

    LongIntegerMapTypeToken(PreferenceStore preferenceStore) {
        this.owner = preferenceStore;
    }
}
