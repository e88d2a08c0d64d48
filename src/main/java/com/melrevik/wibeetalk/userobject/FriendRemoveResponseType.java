/*
 * Gson TypeToken subclass carrying DontalkAPIResponse as its type argument, so a parser knows
 * which class to build.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.google.gson.reflect.TypeToken;

final class FriendRemoveResponseType extends TypeToken<DontalkAPIResponse> {
    final UserManager owner;

    FriendRemoveResponseType(UserManager manager) {
        this.owner = manager;
    }
}
