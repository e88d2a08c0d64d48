/*
 * Item listener that passes a tapped, non-null transaction to fragment.showDutchPay, and does
 * nothing once the fragment is destroyed. Cancel clicks are ignored.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import com.melrevik.wibeetalk.pay.transactionHistory.PayTransaction;

class EndDateSelectionListener implements TransactionItemListener {
    final PaySettingTransactionHistoryFragment fragment;
    
	EndDateSelectionListener(PaySettingTransactionHistoryFragment fragment) {
	    this.fragment = fragment;
    }

    @Override
    public final void onItemClicked(PayTransaction transaction) {
        if (PaySettingTransactionHistoryFragment.isDestroyed(fragment)) return;
        if (transaction == null) return;
        fragment.showDutchPay(transaction);
    }

    /**
     * Left empty, so the cancel control has no effect for these items.
     */
    @Override
    public final void onCancelClicked(PayTransaction transaction) {
    }
}
