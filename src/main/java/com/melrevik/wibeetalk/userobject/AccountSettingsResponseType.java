/*
 * Captures DontalkAPIResponse as a Gson TypeToken, so its type can tell a parser which class to
 * build.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.google.gson.reflect.TypeToken;

final class AccountSettingsResponseType extends TypeToken<DontalkAPIResponse> {
    final UserManager owner;

    AccountSettingsResponseType(UserManager manager) {
        this.owner = manager;
    }
}
