/*
 * Callback interface reporting a single boolean outcome.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.registAccount;

public interface ResultCallback {

    void onResult(boolean flag);
}
