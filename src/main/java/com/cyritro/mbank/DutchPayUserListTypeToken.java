/*
 * Gson type token whose subclass captures the generic type List<PayDutchPayUserItem>, so a JSON
 * array can be parsed into that list.
 */
package com.cyritro.mbank;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class DutchPayUserListTypeToken extends TypeToken<List<PayAPIResponseData.PayDutchPayUserItem>> {
    final MBankActivity activity;
    DutchPayUserListTypeToken(MBankActivity activity) {
        this.activity = activity;
    }
}
