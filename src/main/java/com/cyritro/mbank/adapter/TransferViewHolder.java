/*
 * Holds a transfer row's receiver name, sent amount and extra info TextViews, each found once by
 * id when the row view is created, so rebinding needs no view-tree search.
 */
package com.cyritro.mbank.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;

final class TransferViewHolder extends RecyclerView.ViewHolder {
	final MessageAdapter adapter;
	TextView receiverName;
	TextView sendAmt;
	TextView extraInfo;

	public TransferViewHolder(MessageAdapter adapter, View v) {
		super(v);
		this.adapter = adapter;
		receiverName = (TextView) v.findViewById(R.id.tv_receiver_name);
		sendAmt = (TextView) v.findViewById(R.id.tv_send_amt);
		extraInfo = (TextView) v.findViewById(R.id.tv_extra_info);
	}
}
