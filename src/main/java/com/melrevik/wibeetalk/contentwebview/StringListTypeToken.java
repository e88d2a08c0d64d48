/*
 * Gson type token subclass that captures ArrayList<String>, so CheckFriendsTask can parse the
 * page's JSON id array.
 */
package com.melrevik.wibeetalk.contentwebview;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class StringListTypeToken extends TypeToken<ArrayList<String>> {
    final CheckFriendsTask task;

    StringListTypeToken(CheckFriendsTask task) {
        this.task = task;
    }
}
