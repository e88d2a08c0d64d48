/*
 * Holds a row with a single TextView for the server time, found once by id when the row view is
 * created.
 */
package com.cyritro.mbank.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;

final class ServerTimeViewHolder extends RecyclerView.ViewHolder {
    final MessageAdapter adapter;
    TextView serverTime;

    public ServerTimeViewHolder(MessageAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        serverTime = (TextView) v.findViewById(R.id.tv_server_time);
    }
}
