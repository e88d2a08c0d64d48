/*
 * Click handler for a history row's detail view that reports the row's item to the adapter's
 * ItemClickListener, subject to Global.canClick.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.registAccount;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;

final class DetailClickListener implements View.OnClickListener {

    final AccountHistoryAdapter adapter;
    final PayAPIResponseData.PayAccountHistoryItem item;

    DetailClickListener(AccountHistoryAdapter adapter, PayAPIResponseData.PayAccountHistoryItem ahtem) {
        this.adapter = adapter;
        item = ahtem;
    }

    @Override
    public final void onClick(View v) {
        if (!Global.canClick())
            return;
        // The listener is read when the click happens, so one installed after the row was bound
        // still receives it.
        if (adapter.listener != null)
            adapter.listener.onItemSelected(item);
    }

}
