/*
 * Binds PayTransaction rows of the send history into the same item layout that the Dutch adapter
 * uses. Each getView call reuses or inflates a row and attaches a SendItemClickListener for row
 * taps and an ItemSelectListener to the send-cancel button. It then picks the icon and label from
 * the pay division, and the status text, cancel visibility and receive-date area from the status
 * code. Most status paths hand the receive-date and divider views to the fragment's static
 * bindItemView. Row taps reach the TransactionItemListener set through setListener.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.transactionHistory.PayTransaction;
import com.melrevik.wibeetalk.tools.GeneralUtils;

import java.util.List;

public final class SendTransactionHistoryAdapter extends ArrayAdapter
{

    public SendTransactionHistoryAdapter(PaySettingTransactionHistoryFragment fragment, Context context, List list)
    {
        super(context, android.R.id.text1, list);
        this.fragment = fragment;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final void setListener(TransactionItemListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent)
    {
        PayTransaction transaction = (PayTransaction)getItem(position);
        if(view == null)
            view = inflater.inflate(R.layout.pay_transaction_history_adapter_item, null);
        // Both listeners are rebuilt on every call, so a recycled row acts on the transaction now
        // at this position.
        view.setOnClickListener(new SendItemClickListener(this, transaction));
        ImageView iconImage = (ImageView)view.findViewById(R.id.iv_pay_transaction_history_adapter_item_icon);
        TextView iconNameText = (TextView)view.findViewById(R.id.tv_pay_transaction_history_adapter_item_icon_name);
        TextView amountText = (TextView)view.findViewById(R.id.tv_pay_transaction_history_adapter_item_money);
        TextView sendDateText = (TextView)view.findViewById(R.id.tv_pay_transaction_history_adapter_item_send_date);
        TextView receiveDateText = (TextView)view.findViewById(R.id.tv_pay_transaction_history_adapter_item_receive_date);
        TextView receiverNameText = (TextView)view.findViewById(R.id.tv_pay_transaction_history_adapter_item_receiver_name);
        TextView statusText = (TextView)view.findViewById(R.id.tv_pay_transaction_history_adapter_item_send_status);
        View cancelButton = view.findViewById(R.id.tv_pay_transaction_history_adapter_item_btn_send_cancel);
        View divider = view.findViewById(R.id.tv_pay_transaction_history_adapter_item_divider);
        // The ItemSelectListener holds this adapter and the row's transaction, and it is attached
        // whether or not the button ends up visible.
        ItemSelectListener cancelListener = new ItemSelectListener(this, transaction);
        cancelButton.setOnClickListener(cancelListener);
        if(transaction != null)
        {
            // Pay division "7" or "8" selects the talk icon with label color #40c2fe. Any other
            // value, null included, selects the bank icon with #ffc600.
            if("7".equals(transaction.getPayDivision()) || "8".equals(transaction.getPayDivision()))
            {
                iconImage.setImageResource(R.drawable.ic_pay_from_talk);
                iconNameText.setText(R.string.wibeetalk_pay_transaction_history_to_wibeetalk_send);
                iconNameText.setTextColor(Color.parseColor("#40c2fe"));
            } else
            {
                iconImage.setImageResource(R.drawable.ic_pay_from_bank);
                iconNameText.setText(R.string.wibeetalk_pay_transaction_history_to_wibeebank);
                iconNameText.setTextColor(Color.parseColor("#ffc600"));
            }
            // The constant.equals comparisons make a null status match nothing. A null or unlisted
            // code falls through every branch, so the status text, cancel button and receive-date
            // views are left untouched.
            if("0".equals(transaction.getStatus()))
            {
                statusText.setText(R.string.wibeetalk_pay_transaction_history_progress_sending);
                cancelButton.setVisibility(View.GONE);
                receiveDateText.setVisibility(View.VISIBLE);
                receiveDateText.setTextColor(Color.parseColor("#333333"));
                // For status "0", the receive-date view is made visible either way, but the
                // divider and the date text are set only when a receive date exists.
                if(transaction.getReceiveDate() != null)
                {
                    divider.setVisibility(View.VISIBLE);
                    receiveDateText.setText(GeneralUtils.reformatDate("yyyyMMdd", "yyyy.MM.dd", transaction.getReceiveDate()));
                }
            } else
            if("1".equals(transaction.getStatus()))
            {
                statusText.setText(R.string.wibeetalk_pay_transaction_history_progress_sent);
                // A status "1" row in division "7" or "8" shows the cancel button and divider and
                // hides the receive date. Other divisions hide the button and let bindItemView
                // fill the date and divider.
                if("7".equals(transaction.getPayDivision()) || "8".equals(transaction.getPayDivision()))
                {
                    divider.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                    receiveDateText.setVisibility(View.GONE);
                } else
                {
                    cancelButton.setVisibility(View.GONE);
                    // bindItemView takes the divider as a TextView, so the layout's divider view
                    // must be a TextView or the cast throws ClassCastException.
                    PaySettingTransactionHistoryFragment.bindItemView(receiveDateText, (TextView)divider, transaction);
                }
            } else
            if("2".equals(transaction.getStatus()))
            {
                statusText.setText(R.string.wibeetalk_pay_transaction_history_progress_receiving);
                cancelButton.setVisibility(View.GONE);
                PaySettingTransactionHistoryFragment.bindItemView(receiveDateText, (TextView)divider, transaction);
            } else
            if("3".equals(transaction.getStatus()))
            {
                statusText.setText(R.string.wibeetalk_pay_transaction_history_progress_received);
                cancelButton.setVisibility(View.GONE);
                PaySettingTransactionHistoryFragment.bindItemView(receiveDateText, (TextView)divider, transaction);
            } else
            if("4".equals(transaction.getStatus()))
            {
                statusText.setText(R.string.wibeetalk_pay_transaction_history_progress_refunding);
                cancelButton.setVisibility(View.GONE);
                PaySettingTransactionHistoryFragment.bindItemView(receiveDateText, (TextView)divider, transaction);
            } else
            if("5".equals(transaction.getStatus()))
            {
                statusText.setText(R.string.wibeetalk_pay_transaction_history_progress_refunded);
                cancelButton.setVisibility(View.GONE);
                PaySettingTransactionHistoryFragment.bindItemView(receiveDateText, (TextView)divider, transaction);
            } else
            if("A".equals(transaction.getStatus()))
            {
                statusText.setText(R.string.wibeetalk_pay_transaction_history_progress_send_error);
                cancelButton.setVisibility(View.GONE);
                PaySettingTransactionHistoryFragment.bindItemView(receiveDateText, (TextView)divider, transaction);
            } else
            if("B".equals(transaction.getStatus()))
            {
                // Status "B" is the only other code that shows the cancel button, with the same
                // visible divider and hidden receive date as the division 7/8 case of status "1".
                statusText.setText(R.string.wibeetalk_pay_transaction_history_progress_receive_error);
                divider.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                receiveDateText.setVisibility(View.GONE);
            } else
            if("C".equals(transaction.getStatus()))
            {
                statusText.setText(R.string.wibeetalk_pay_transaction_history_progress_refund_error);
                cancelButton.setVisibility(View.GONE);
                PaySettingTransactionHistoryFragment.bindItemView(receiveDateText, (TextView)divider, transaction);
            } else
            if("D".equals(transaction.getStatus()))
            {
                statusText.setText(R.string.wibeetalk_pay_transaction_history_progress_other_bank_error);
                cancelButton.setVisibility(View.GONE);
                PaySettingTransactionHistoryFragment.bindItemView(receiveDateText, (TextView)divider, transaction);
            } else
            if("Y".equals(transaction.getStatus()))
            {
                statusText.setText(R.string.wibeetalk_pay_transaction_history_progress_three_day_error);
                cancelButton.setVisibility(View.GONE);
                PaySettingTransactionHistoryFragment.bindItemView(receiveDateText, (TextView)divider, transaction);
            }
            // A null register date or a null receiver name leaves the existing text unchanged.
            if(transaction.getRegisterDate() != null)
                sendDateText.setText(GeneralUtils.reformatDate("yyyyMMdd", "yyyy.MM.dd", transaction.getRegisterDate()));
            if(transaction.getReceiverName() != null)
                receiverNameText.setText(transaction.getReceiverName());
            // The amount is grouped with %,d in the default locale, so 50000 becomes 50,000 where
            // the separator is a comma, and the won string follows it.
            amountText.setText((new StringBuilder()).append(String.format("%,d", new Object[] {
                Long.valueOf(transaction.getAmount())
            })).append(fragment.getString(R.string.wibeetalk_pay_won)).toString());
        }
        return view;
    }

    /**
     * Also read by SendItemClickListener for its destroyed check.
     */
    final PaySettingTransactionHistoryFragment fragment;
    LayoutInflater inflater;
    /**
     * This must be set through setListener before a row is tapped, because SendItemClickListener
     * calls it without a check.
     */
    TransactionItemListener listener;
}
