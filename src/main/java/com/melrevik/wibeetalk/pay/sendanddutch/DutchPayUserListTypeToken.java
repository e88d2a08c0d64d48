/*
 * Gson type token for a list of dutch-pay user items, so the item type survives deserialization.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import com.melrevik.wibeetalk.pay.PayAPIResponseData.PayDutchPayUserItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class DutchPayUserListTypeToken extends TypeToken<List<PayDutchPayUserItem>> {

    final PaySendActivity activity;
    DutchPayUserListTypeToken(PaySendActivity activity) {
        this.activity = activity;
    }
}
