/*
 * Callback contract for passing a selected send-to-account history item to its receiver.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;

public interface HistoryItemListener {

    public void onItemSelected(PayAPIResponseData.PaySendToAccountHistoryItem item);

}
