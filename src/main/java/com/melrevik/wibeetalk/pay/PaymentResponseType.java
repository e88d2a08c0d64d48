/*
 * Gson TypeToken subclass that captures BankAPIResponseData as a runtime Type for decoding bank
 * responses.
 */
package com.melrevik.wibeetalk.pay;

import com.google.gson.reflect.TypeToken;

final class PaymentResponseType extends TypeToken<BankAPIResponseData> {
    final PayManager manager;
    
    PaymentResponseType(PayManager manager) {
        super();
        this.manager = manager;
    }
}
