/*
 * Reports a PIN step's success with the reply data, or its cancellation.
 */
package com.melrevik.wibeetalk.pay.pin;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;

public interface PinResultListener {

    public void onSuccess(PayAPIResponseData data);

    public void onCancel();
}
