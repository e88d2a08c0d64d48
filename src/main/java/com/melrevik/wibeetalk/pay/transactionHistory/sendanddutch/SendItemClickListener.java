/*
 * Row click handler for the send history list that passes its row's transaction to the adapter's
 * listener.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.pay.transactionHistory.PayTransaction;

final class SendItemClickListener
    implements android.view.View.OnClickListener
{

	SendItemClickListener(SendTransactionHistoryAdapter adapter, PayTransaction item)
	{
		this.adapter = adapter;
		this.item = item;
	}


    @Override
    public final void onClick(View view)
    {
        // Taps are ignored after the fragment is destroyed or while Global.canClick() is false.
        // Otherwise the adapter's listener is called without a null check.
        if(PaySettingTransactionHistoryFragment.isDestroyed(adapter.fragment) || !Global.canClick())
        {
            return;
        } else
        {
            adapter.listener.onItemClicked(item);
            return;
        }
    }


    final SendTransactionHistoryAdapter adapter;
    final PayTransaction item;
}
