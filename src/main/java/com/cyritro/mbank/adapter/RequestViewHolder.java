/*
 * Holds a request row's name and amount TextViews, looked up once by id when the row view is
 * created, so binding need not search the view tree again.
 */
package com.cyritro.mbank.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;

final class RequestViewHolder extends RecyclerView.ViewHolder {
    final MessageAdapter adapter;
    TextView requestName;
    TextView requestAmt;

    public RequestViewHolder(MessageAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        requestName = (TextView) v.findViewById(R.id.tv_request_name);
        requestAmt = (TextView) v.findViewById(R.id.tv_request_amt);
    }
}
