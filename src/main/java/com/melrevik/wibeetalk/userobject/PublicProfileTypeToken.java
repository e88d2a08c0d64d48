/*
 * Gson type token for PublicProfile, so that type can be read at runtime during deserialization.
 */
package com.melrevik.wibeetalk.userobject;

import com.google.gson.reflect.TypeToken;

final class PublicProfileTypeToken extends TypeToken<PublicProfile> {
    final UserManager owner;

    PublicProfileTypeToken(UserManager owner) {
        this.owner = owner;
    }
}
