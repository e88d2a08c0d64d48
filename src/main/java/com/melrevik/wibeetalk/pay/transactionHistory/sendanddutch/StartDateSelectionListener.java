/*
 * Item listener for send transactions. Tapping a row passes it to fragment.showSendStatus, and
 * tapping its cancel control passes it to fragment.showSendCancel. Both handlers ignore null items
 * and do nothing once the fragment is destroyed.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import com.melrevik.wibeetalk.pay.transactionHistory.PayTransaction;

class StartDateSelectionListener implements TransactionItemListener {
    final PaySettingTransactionHistoryFragment fragment;
    
	StartDateSelectionListener(PaySettingTransactionHistoryFragment fragment) {
	    this.fragment = fragment;
    }

    @Override
    public final void onItemClicked(PayTransaction transaction) {
        if (PaySettingTransactionHistoryFragment.isDestroyed(fragment)) return;
        if (transaction == null) return;
        fragment.showSendStatus(transaction);
    }

    @Override
    public final void onCancelClicked(PayTransaction transaction) {
        if (PaySettingTransactionHistoryFragment.isDestroyed(fragment)) return;
        if (transaction == null) return;
        fragment.showSendCancel(transaction);
    }
}
