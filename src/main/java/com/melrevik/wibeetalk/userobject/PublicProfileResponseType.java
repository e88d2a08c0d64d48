/*
 * Gson TypeToken subclass whose type argument, DontalkAPIResponse, tells a parser which class to
 * create from a response.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.google.gson.reflect.TypeToken;

final class PublicProfileResponseType extends TypeToken<DontalkAPIResponse> {
    final UserManager owner;

    PublicProfileResponseType(UserManager manager) {
        this.owner = manager;
    }
}
