/*
 * Gson type token for ArrayList of PaySendToAccountItem, so JSON arrays deserialize with that
 * element type. It subclasses TypeToken because generic type arguments are erased at runtime.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class SendToAccountItemListTypeToken extends TypeToken<ArrayList<PayAPIResponseData.PaySendToAccountItem>> {
    final PaySendToAccountConfirmFragment fragment;

    SendToAccountItemListTypeToken(PaySendToAccountConfirmFragment fragment) {
        this.fragment = fragment;
    }
}
