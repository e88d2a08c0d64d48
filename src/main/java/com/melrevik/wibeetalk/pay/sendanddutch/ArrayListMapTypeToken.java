/*
 * Gson type token for a list of string-to-string maps, so the generic element types survive
 * deserialization.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

final class ArrayListMapTypeToken extends TypeToken<ArrayList<HashMap<String, String>>> {

    final PaySendActivity activity;
    ArrayListMapTypeToken(PaySendActivity activity) {
        this.activity = activity;
    }
}
