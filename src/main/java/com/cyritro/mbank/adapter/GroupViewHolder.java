/*
 * Holds a grouped row made of a title, a LinearLayout for receiver entries and a total amount,
 * each found once by id when the row is created.
 */
package com.cyritro.mbank.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;

final class GroupViewHolder extends RecyclerView.ViewHolder {
    final MessageAdapter adapter;
    TextView title;
    LinearLayout receivers;
    TextView totalAmt;

    public GroupViewHolder(MessageAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        title = (TextView) v.findViewById(R.id.tv_title);
        // A layout rather than text, so it can hold any number of child views.
        receivers = (LinearLayout) v.findViewById(R.id.ll_receivers);
        totalAmt = (TextView) v.findViewById(R.id.tv_total_amt);
    }
}
