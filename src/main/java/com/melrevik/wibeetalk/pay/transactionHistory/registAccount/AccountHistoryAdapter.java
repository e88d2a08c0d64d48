/*
 * Fills each row of the account transaction history list from one PayAccountHistoryItem. A row
 * shows the date, time, store text, bottom line, a coloured amount and the balance. Rows are
 * inflated from one layout only when the list hands in no recycled view, so every field is
 * rewritten on each call. The fragment provides the localized format strings. Each row's detail
 * icon is bound to its own item through a DetailClickListener that also receives this adapter.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.registAccount;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;

import java.util.List;

final class AccountHistoryAdapter extends ArrayAdapter<PayAPIResponseData.PayAccountHistoryItem> {

    /**
     * Used here only to read the format strings for the amount and balance texts.
     */
    final PaySettingMyAccountManagementFragment fragment;
    /**
     * Null until setOnItemClickListener is called; package-visible so classes in this package can
     * reach it through the adapter.
     */
    ItemClickListener listener;
    private LayoutInflater inflater;

    public final void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public AccountHistoryAdapter(PaySettingMyAccountManagementFragment fragment, Context context, List list) {
        super(context, android.R.id.text1, list);

        this.fragment = fragment;
        // Fetched once so getView does not look up the system service for every row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        PayAPIResponseData.PayAccountHistoryItem ahtem = getItem(position);

        // A non-null view is a recycled row that already holds this layout, so inflation is
        // skipped.
        if (view == null) {
            view = inflater.inflate(R.layout.pay_setting_my_account_management_adater_item,
                    parent, false);
        }

        TextView tvTransactionDate = (TextView) view.findViewById(R.id.tv_setting_my_account_transaction_date);
        TextView tvTransactionTime = (TextView) view.findViewById(R.id.tv_setting_my_account_transaction_time);
        TextView tvTransactionStore = (TextView) view.findViewById(R.id.tv_setting_my_account_transaction_store);
        TextView tvTransactionBottomLine = (TextView) view.findViewById(R.id.tv_setting_my_account_transaction_bottom_line);
        TextView tvTransactionAmount = (TextView) view.findViewById(R.id.tv_setting_my_account_transaction_amount);
        TextView tvTransactionBalance = (TextView) view.findViewById(R.id.tv_setting_my_account_transaction_balance);

        View detailView = view.findViewById(R.id.iv_setting_my_account_transaction_detail_view);
        // Rebound on every call because a recycled row would otherwise open the item it showed
        // before.
        detailView.setOnClickListener(new DetailClickListener(this, ahtem));

        // Null fields are set to an empty string so a recycled row does not keep the previous
        // item's text.
        if (ahtem != null) {
            if (ahtem.TRN_DT_10 != null) {
                tvTransactionDate.setText(ahtem.TRN_DT_10);
            } else {
                tvTransactionDate.setText("");
            }

            if (ahtem.TRN_TM_8 != null) {
                tvTransactionTime.setText(ahtem.TRN_TM_8);
            } else {
                tvTransactionTime.setText("");
            }

            if (ahtem.TRN_TXT_22 != null) {
                tvTransactionStore.setText(ahtem.TRN_TXT_22);
            } else {
                tvTransactionStore.setText("");
            }

            if (ahtem.PBOK_PRT_CD_4 != null) {
                tvTransactionBottomLine.setText(ahtem.PBOK_PRT_CD_4);
            } else {
                tvTransactionBottomLine.setText("");
            }

            // A withdrawal wins over a deposit: if both PAY_AM_16 and RCV_AM_16 hold text, only
            // the withdrawal is shown, in red; an empty string counts as missing.
            if (ahtem.PAY_AM_16 != null && !ahtem.PAY_AM_16.isEmpty()) {
                tvTransactionAmount.setText(String.format(
                        fragment.getString(R.string.wibeetalk_pay_my_account_history_item_withdraw),
                        ahtem.PAY_AM_16));
                tvTransactionAmount.setTextColor(Color.parseColor("#ff6b6b"));
            } else if (ahtem.RCV_AM_16 != null && !ahtem.RCV_AM_16.isEmpty()) {
                tvTransactionAmount.setText(String.format(
                        fragment.getString(R.string.wibeetalk_pay_my_account_history_item_deposit),
                        ahtem.RCV_AM_16));
                tvTransactionAmount.setTextColor(Color.parseColor("#00a8ff"));
            } else {
                tvTransactionAmount.setText("");
            }

            if (ahtem.BL_16 != null) {
                // The balance is shown whenever BL_16 is non-null, even when it is empty.
                tvTransactionBalance.setText(String.format(
                        fragment.getString(R.string.wibeetalk_pay_my_account_history_item_balance),
                        ahtem.BL_16));
            } else {
                tvTransactionBalance.setText("");
            }
        }
        return view;
    }
}
