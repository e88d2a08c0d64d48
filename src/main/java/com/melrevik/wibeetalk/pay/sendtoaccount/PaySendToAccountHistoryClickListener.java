/*
 * Click handler for one transfer-history row: it passes the row's item to the listener that
 * PaySendToAccountHistoryFragment.getListener returns for the adapter's fragment.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import android.view.View;

import com.melrevik.wibeetalk.pay.PayAPIResponseData.PaySendToAccountHistoryItem;

final class PaySendToAccountHistoryClickListener implements View.OnClickListener {
    final PaySendToAccountHistoryAdapter adapter;
    final PaySendToAccountHistoryItem item;

    PaySendToAccountHistoryClickListener(PaySendToAccountHistoryAdapter adapter,
                                         PaySendToAccountHistoryItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Nothing happens when the item or that listener is null.
        if (item != null && PaySendToAccountHistoryFragment.getListener(adapter.fragment) != null) {
            PaySendToAccountHistoryFragment.getListener(adapter.fragment).onItemSelected(item);
        }
    }
}
