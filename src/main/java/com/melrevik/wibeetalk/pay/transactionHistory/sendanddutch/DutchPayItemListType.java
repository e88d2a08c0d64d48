package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson TypeToken subclass whose getType() yields List<PayAPIResponseData.PayDutchPayItem>, so
 * DutchPayResultListener can parse LOOP into typed items.
 */
class DutchPayItemListType extends TypeToken<List<PayAPIResponseData.PayDutchPayItem>> {
    final DutchPayResultListener outer;
    DutchPayItemListType(DutchPayResultListener outer) {
        this.outer = outer;
    }
}
