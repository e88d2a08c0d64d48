/*
 * Gson TypeToken subclass that captures List<PayDutchPayUserItem>, so that Gson can read a JSON
 * array into that generic list type.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import com.melrevik.wibeetalk.pay.PayAPIResponseData.PayDutchPayUserItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class DutchPayUserListTypeToken extends TypeToken<List<PayDutchPayUserItem>> {
   final DutchPayConfirmationFragment fragment;

   DutchPayUserListTypeToken(DutchPayConfirmationFragment fragment) {
      this.fragment = fragment;
   }
}
