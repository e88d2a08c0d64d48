/*
 * Captures the generic type HashMap<?, ?> for Gson, which reads type arguments from a TypeToken
 * subclass.
 */
package com.melrevik.api;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class MapTypeToken extends TypeToken<HashMap<?, ?>> {
    MapTypeToken() {
    }
}
