/*
 * Holds a chat row's message and time TextViews and sends long clicks on the message text to the
 * owning adapter.
 */
package com.cyritro.mbank.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;

final class ChatLongClickViewHolder extends RecyclerView.ViewHolder {
    final MessageAdapter adapter;
    TextView message;
    TextView time;

    public ChatLongClickViewHolder(MessageAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        message = (TextView) v.findViewById(R.id.tv_message);
        time = (TextView) v.findViewById(R.id.tv_time);
        // Only the message view listens, not the whole row.
        message.setOnLongClickListener(adapter);
    }
}
