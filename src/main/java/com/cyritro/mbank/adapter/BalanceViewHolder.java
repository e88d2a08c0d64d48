/*
 * Holds a balance row's TextViews for today's used amount, available amount and total balance,
 * each found once by id when the row view is created, so rebinding needs no lookups.
 */
package com.cyritro.mbank.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;

final class BalanceViewHolder extends RecyclerView.ViewHolder {
	final MessageAdapter adapter;
	TextView todayUseAmt;
	TextView availableAmt;
	TextView totalBalance;

	public BalanceViewHolder(MessageAdapter adapter, View v) {
		super(v);
		this.adapter = adapter;
		todayUseAmt = (TextView) v.findViewById(R.id.tv_today_use_amt);
		availableAmt = (TextView) v.findViewById(R.id.tv_available_amt);
		totalBalance = (TextView) v.findViewById(R.id.tv_total_balance);
	}
}
