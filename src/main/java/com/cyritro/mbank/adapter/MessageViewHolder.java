/*
 * Holds a message row's message and time TextViews, looked up once by id when the row is created;
 * it sets no listeners.
 */
package com.cyritro.mbank.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;

final class MessageViewHolder extends RecyclerView.ViewHolder {
	final MessageAdapter adapter;
	TextView message;
	TextView time;

	public MessageViewHolder(MessageAdapter adapter, View v) {
		super(v);
		this.adapter = adapter;
		message = (TextView) v.findViewById(R.id.tv_message);
		time = (TextView) v.findViewById(R.id.tv_time);
	}
}
