package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import com.melrevik.wibeetalk.pay.transactionHistory.PayTransaction;

class StartDateSelectionListener implements TransactionItemListener {
    final PaySettingTransactionHistoryFragment fragment;
    
	StartDateSelectionListener(PaySettingTransactionHistoryFragment paysettingtransactionhistoryfragment) {
	    fragment = paysettingtransactionhistoryfragment;
    }

    @Override
    public final void onItemClicked(PayTransaction transaction) {
        if (PaySettingTransactionHistoryFragment.access$49400(fragment)) return;
        if (transaction == null) return;
        PaySettingTransactionHistoryFragment.access$48300(fragment, transaction);
    }

    @Override
    public final void onCancelClicked(PayTransaction transaction) {
        if (PaySettingTransactionHistoryFragment.access$49400(fragment)) return;
        if (transaction == null) return;
        PaySettingTransactionHistoryFragment.access$52000(fragment, transaction);
    }
}
