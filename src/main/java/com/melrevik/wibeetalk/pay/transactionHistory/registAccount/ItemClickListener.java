/*
 * Callback that receives the account history item chosen from the list.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.registAccount;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;

public interface ItemClickListener {

    void onItemSelected(PayAPIResponseData.PayAccountHistoryItem item);
}
