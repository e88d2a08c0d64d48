/*
 * Gson type token capturing ArrayList<Integer>, so a JSON array can be parsed into a list of
 * integers despite type erasure.
 */
package com.melrevik.wibeetalk.authentication;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class IntegerListTypeToken extends TypeToken<ArrayList<Integer>> {
   final DontalkChatNameEditActivity activity;

   IntegerListTypeToken(DontalkChatNameEditActivity activity) {
      this.activity = activity;
   }
}
