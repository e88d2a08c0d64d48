/*
 * Gson type token that captures DontalkAPIResponse as a type, keeping the PreferenceStore it was
 * given.
 */
package com.melrevik.wibeetalk.prefs;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.google.gson.reflect.TypeToken;

final class ApiResponseTypeToken extends TypeToken<DontalkAPIResponse> {
    final PreferenceStore owner;

    ApiResponseTypeToken(PreferenceStore preferenceStore) {
        this.owner = preferenceStore;
    }
}
