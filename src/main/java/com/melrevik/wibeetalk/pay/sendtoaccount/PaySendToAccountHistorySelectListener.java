/*
 * Takes an item chosen from the send-to-account history list, closes the history screen by popping
 * the back stack, then prefills the transfer input form with that item; nothing happens if the
 * activity is already gone.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import com.melrevik.wibeetalk.pay.PayAPIResponseData.PaySendToAccountHistoryItem;

final class PaySendToAccountHistorySelectListener implements HistoryItemListener {
    final PaySendToAccountHistoryResponseListener outer;

    PaySendToAccountHistorySelectListener(PaySendToAccountHistoryResponseListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onItemSelected(PaySendToAccountHistoryItem item) {
        if (PaySendToAccountActivity.isDestroyed(outer.activity)) return;

        outer.activity.getSupportFragmentManager()
                .popBackStack();

        PaySendToAccountActivity.getInputView(outer.activity).prefill(item);
    }
}
