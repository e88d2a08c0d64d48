/*
 * Callback interface taking a single int progress value.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.registAccount;

public interface ProgressCallback {

    void onProgress(int i);
}
