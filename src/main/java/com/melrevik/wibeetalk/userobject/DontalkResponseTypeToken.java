/*
 * Gson type token that carries the generic type DontalkAPIResponse, so the full type can be read
 * at runtime when a response is deserialized.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.google.gson.reflect.TypeToken;

final class DontalkResponseTypeToken extends TypeToken<DontalkAPIResponse> {
    final UserManager owner;

    DontalkResponseTypeToken(UserManager owner) {
        this.owner = owner;
    }
}
