package com.melrevik.wibeetalk.pay.sendanddutch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.WibeePayInfoResponse.BankItem;

import java.util.List;

/**
 * 은행 아이템 선택을 위한 어댑터
 */
public final class BankItemAdapter extends ArrayAdapter<BankItem> {

    final PaySelectBankFragment fragment;
    Context context;

    public BankItemAdapter(PaySelectBankFragment fragment, Context context, List<BankItem> items) {
        // A view ID is passed where ArrayAdapter expects a layout resource. The default row layout
        // is never used, because getView inflates its own layout.
        super(context, android.R.id.text1, items);
        this.fragment = fragment;
        this.context = context;
    }

    /**
     * Recycled rows keep their earlier text when item.name is null, so an unnamed bank can show a
     * previous row's name.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        BankItem item = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            // The row is inflated with no parent, so layout params from the root of the row layout
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.pay_select_bank_item_layout, null);
        }

        // TextView
        TextView bankNameView = (TextView) convertView.findViewById(R.id.tv_pay_select_bank_item_layout_bank_name);
        if (item.name != null) {
            bankNameView.setText(item.name);
        }

        // Return the completed view to render on screen
        return convertView;
    }
}
