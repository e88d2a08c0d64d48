/*
 * Gson TypeToken subclass naming DontalkAPIResponse as the class a response body is parsed into.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.google.gson.reflect.TypeToken;

final class ProfileSaveResponseType extends TypeToken<DontalkAPIResponse> {
    final UserManager owner;

    ProfileSaveResponseType(UserManager manager) {
        this.owner = manager;
    }
}
