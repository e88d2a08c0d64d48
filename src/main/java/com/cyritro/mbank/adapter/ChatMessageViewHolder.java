/*
 * Holds a chat row's message and time TextViews, looked up once by id when the row is created so
 * later binding can reuse them; it adds no click handling.
 */
package com.cyritro.mbank.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;

final class ChatMessageViewHolder extends RecyclerView.ViewHolder {
    final MessageAdapter adapter;
    TextView message;
    TextView time;

    public ChatMessageViewHolder(MessageAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        message = (TextView) v.findViewById(R.id.tv_message);
        time = (TextView) v.findViewById(R.id.tv_time);
    }
}
