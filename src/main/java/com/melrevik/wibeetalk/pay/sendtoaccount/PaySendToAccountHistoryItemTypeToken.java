/*
 * Subclassing TypeToken keeps the full type ArrayList<PaySendToAccountHistoryItem> in the
 * superclass signature, so getType gives Gson the element type it needs to build the history list.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import com.melrevik.wibeetalk.pay.PayAPIResponseData.PaySendToAccountHistoryItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class PaySendToAccountHistoryItemTypeToken extends TypeToken<ArrayList<PaySendToAccountHistoryItem>> {
    final PaySendToAccountHistoryResponseListener outer;

    PaySendToAccountHistoryItemTypeToken(PaySendToAccountHistoryResponseListener outer) {
        super();

        this.outer = outer;
    }
}
