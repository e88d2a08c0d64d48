/*
 * Callback that the listeners of PaySendToAccountResultSmsSendFragment use to report sent, failed
 * and retry.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

public interface PaySendToAccountSmsSendListener {
    void onSmsSent();
    void onSmsFailed();
    void onRetry();
}
