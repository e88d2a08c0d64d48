/*
 * Callback that receives a lookup result flag with the user number, payment name, payment value
 * and search number strings.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

public interface TransferResultCallback {
    void onTransferResult(boolean result, String userSrno, String paymentName, String paymentValue, String searchNo);
}
