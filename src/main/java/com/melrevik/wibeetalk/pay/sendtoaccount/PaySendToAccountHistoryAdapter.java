/*
 * Binds send-to-account history items to list rows, reusing recycled row views, and gives each row
 * a click listener that holds that row's item. Row text comes straight from the item's fields,
 * except the bank, which is looked up by its code through PayManager.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData.PaySendToAccountHistoryItem;
import com.melrevik.wibeetalk.pay.PayManager;

import java.util.List;

final class PaySendToAccountHistoryAdapter extends ArrayAdapter<PaySendToAccountHistoryItem> {
    final PaySendToAccountHistoryFragment fragment;

    LayoutInflater inflater;
    public PaySendToAccountHistoryAdapter(PaySendToAccountHistoryFragment fragment, final Context context, final List objects) {
        super(context, android.R.id.text1, objects);
        this.fragment = fragment;

        inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    public final int getCount() {
        return super.getCount();
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // A new row is inflated only when convertView is null; a recycled row keeps its layout and
        // is rebound below.
        if(v == null) {
            v = inflater.inflate(R.layout.pay_send_to_account_history_item, parent, false);
        }

        PaySendToAccountHistoryItem item = getItem(position);
        if (item != null) {
            TextView dateView = (TextView)v.findViewById(R.id.tv_send_to_account_history_item_date);
            TextView nameView = (TextView)v.findViewById(R.id.tv_send_to_account_history_item_name);
            TextView bankView = (TextView)v.findViewById(R.id.tv_send_to_account_history_item_bank);
            TextView accountView = (TextView)v.findViewById(R.id.tv_send_to_account_history_item_account_number);
            View bottomView = v.findViewById(R.id.view_send_to_account_history_bottom_divider);

            // Every field is set on each bind, a null field as empty text, so a recycled row never
            // shows text from its previous item.
            dateView.setText(item.TRN_DT_10);
            nameView.setText(item.RCPE_NM_22);
            String bankName = null;
            if (item.RCV_BK_CD != null) {
                // A bank code with no known name shows no bank text.
                bankName = PayManager.getInstance().getBankName(item.RCV_BK_CD);
            }
            bankView.setText(bankName);
            accountView.setText(item.RCVAC_15);

            // A new listener is set on each bind, so a recycled row reports the item now at its
            // position, not the one it showed before.
            v.setOnClickListener(new PaySendToAccountHistoryClickListener(this, item));

            // The divider is hidden only under the last row: with three items, positions 0 and 1
            // show it and position 2 does not.
            if (position != getCount() - 1) bottomView.setVisibility(View.VISIBLE);
            else bottomView.setVisibility(View.GONE);
        }

        return v;
    }
}
