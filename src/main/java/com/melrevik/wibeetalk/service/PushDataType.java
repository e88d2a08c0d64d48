/*
 * Gson type token for reading a JSON array into a List of String.
 */
package com.melrevik.wibeetalk.service;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class PushDataType extends TypeToken<List<String>> {
    PushDataType() {
    }
}
