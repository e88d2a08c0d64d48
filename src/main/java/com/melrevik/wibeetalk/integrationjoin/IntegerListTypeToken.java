/*
 * Gson type token that captures ArrayList<Integer>, so a JSON array can be read back as a list of
 * integers.
 */
package com.melrevik.wibeetalk.integrationjoin;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class IntegerListTypeToken extends TypeToken<ArrayList<Integer>> {
    final IntegrationJoinControlActivity activity;

    IntegerListTypeToken(IntegrationJoinControlActivity activity) {
        super();
        this.activity = activity;
    }
}
