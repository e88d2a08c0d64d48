/*
 * Gson type token capturing ArrayList<HashMap<String, String>>, for parsing a JSON array of
 * string-valued objects.
 */
package com.cyritro.mbank;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

final class StringMapListTypeToken extends TypeToken<ArrayList<HashMap<String, String>>> {
    final MBankActivity activity;

    StringMapListTypeToken(MBankActivity activity) {
        this.activity = activity;
    }
}
