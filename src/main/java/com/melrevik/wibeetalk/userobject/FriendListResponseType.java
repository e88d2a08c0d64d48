/*
 * Gson TypeToken subclass that fixes DontalkAPIResponse as the type a parser should produce from a
 * response body.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.google.gson.reflect.TypeToken;

final class FriendListResponseType extends TypeToken<DontalkAPIResponse> {
    final UserManager owner;

    FriendListResponseType(UserManager manager) {
        this.owner = manager;
    }
}
