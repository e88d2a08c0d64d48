/*
 * Gson type token for a HashMap from String to Object, keeping the PreferenceStore it was given.
 */
package com.melrevik.wibeetalk.prefs;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class StringObjectMapTypeToken extends TypeToken<HashMap<String, Object>> {
    final PreferenceStore owner;

    StringObjectMapTypeToken(PreferenceStore preferenceStore) {
        this.owner = preferenceStore;
    }
}
