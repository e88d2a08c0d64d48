/*
 * Callback that takes a PayTransaction; both item click listeners call onItemClicked with their
 * row's transaction.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import com.melrevik.wibeetalk.pay.transactionHistory.PayTransaction;

public interface TransactionItemListener
{

    public abstract void onItemClicked(PayTransaction transaction);

    public abstract void onCancelClicked(PayTransaction transaction);
}
