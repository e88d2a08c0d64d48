/*
 * Single-method callback interface; implementers receive a no-argument onComplete notice.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

public interface OnPayCompleteListener {
   void onComplete();
}
