/*
 * Gson TypeToken subclass that captures List<PayAccountHistoryItem> as a runtime Type; it stores
 * the handler passed in but never reads it.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.registAccount;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class AccountHistoryItemListType extends TypeToken<List<PayAPIResponseData.PayAccountHistoryItem>> {

    final AccountHistoryResponseHandler handler;

    AccountHistoryItemListType(AccountHistoryResponseHandler handler) {
        this.handler = handler;
    }
}
