/*
 * Holds a row with a title, a LinearLayout for receiver entries and a total amount, looked up once
 * by id; its fields match GroupViewHolder's.
 */
package com.cyritro.mbank.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;

final class ReceiverGroupViewHolder extends RecyclerView.ViewHolder {
	final MessageAdapter adapter;
	TextView title;
	/**
	 * A layout rather than text, so the number of entries it shows can vary.
	 */
	LinearLayout receivers;
	TextView totalAmt;

	public ReceiverGroupViewHolder(MessageAdapter adapter, View v) {
		super(v);
		this.adapter = adapter;
		title = (TextView) v.findViewById(R.id.tv_title);
		receivers = (LinearLayout) v.findViewById(R.id.ll_receivers);
		totalAmt = (TextView) v.findViewById(R.id.tv_total_amt);
	}
}
