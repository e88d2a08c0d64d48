/*
 * Lets the hosting screen react when the user confirms, and receive a result flag together with a
 * request-code string.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

public interface SendActionCallback {
    void onConfirm();
    void onResult(boolean result, String requestCode);
}
