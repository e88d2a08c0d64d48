package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson TypeToken subclass whose getType() yields List<PayAPIResponseData.PayInquireData>, so
 * InquiryResultListener can parse LOOP into typed items.
 */
class InquiryItemListType extends TypeToken<List<PayAPIResponseData.PayInquireData>> {
    final InquiryResultListener outer;
    InquiryItemListType(InquiryResultListener outer) {
        this.outer = outer;
    }
}
