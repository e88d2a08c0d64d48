/*
 * Gson type token for a List of MoreInfo, keeping the PreferenceStore it was given.
 */
package com.melrevik.wibeetalk.prefs;

import com.melrevik.wibeetalk.domains.MoreInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class MoreInfoListTypeToken extends TypeToken<List<MoreInfo>> {
    final PreferenceStore owner;

    MoreInfoListTypeToken(PreferenceStore preferenceStore) {
        this.owner = preferenceStore;
    }
}
