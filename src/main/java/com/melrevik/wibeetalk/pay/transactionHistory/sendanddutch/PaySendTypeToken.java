/*
 * Gson TypeToken subclass for List<PayDutchPayUserItem>, capturing that generic type for parsing.
 * It matches DutchPayUserListTypeToken in both type and constructor.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import com.melrevik.wibeetalk.pay.PayAPIResponseData.PayDutchPayUserItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class PaySendTypeToken extends TypeToken<List<PayDutchPayUserItem>> {
   final DutchPayConfirmationFragment fragment;

   PaySendTypeToken(DutchPayConfirmationFragment fragment) {
      this.fragment = fragment;
   }
}
