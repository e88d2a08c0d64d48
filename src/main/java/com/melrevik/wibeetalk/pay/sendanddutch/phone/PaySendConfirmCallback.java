/*
 * Callback that receives the confirmed amount, receiver name, phone number and message, which may
 * be null.
 */
package com.melrevik.wibeetalk.pay.sendanddutch.phone;

public interface PaySendConfirmCallback {
    void onConfirm(final String amount,
                   final String receiver,
                   final String phone,
                   final String userMessage);
}
