/*
 * Row click handler for the Dutch history list that hands its stored transaction to the listener
 * of DutchTransactionHistoryAdapter.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.pay.transactionHistory.PayTransaction;

final class DutchItemClickListener
    implements android.view.View.OnClickListener
{

	DutchItemClickListener(DutchTransactionHistoryAdapter adapter, PayTransaction item)
	{
		this.adapter = adapter;
		this.item = item;
	}


    @Override
    public final void onClick(View view)
    {
        // A destroyed fragment or a false Global.canClick() drops the tap. Otherwise setListener
        // must already have been called, because listener is used without a null check.
        if(PaySettingTransactionHistoryFragment.isDestroyed(adapter.fragment) || !Global.canClick())
        {
            return;
        } else
        {
            adapter.listener.onItemClicked(item);
            return;
        }
    }


    final DutchTransactionHistoryAdapter adapter;
    final PayTransaction item;
}
