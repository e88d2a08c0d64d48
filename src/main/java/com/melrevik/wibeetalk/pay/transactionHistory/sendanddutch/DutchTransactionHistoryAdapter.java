/*
 * Binds PayTransaction rows of the Dutch history list into the shared
 * pay_transaction_history_adapter_item layout. getView reuses a recycled row when it is given one
 * and attaches a DutchItemClickListener that forwards taps to the listener set by setListener. It
 * always hides the send-cancel button, then fills the icon, status, dates, receiver and amount
 * from the transaction. The owning fragment supplies string resources and the destroyed check used
 * on click.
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

public final class DutchTransactionHistoryAdapter extends ArrayAdapter
{

    public DutchTransactionHistoryAdapter(PaySettingTransactionHistoryFragment fragment, Context context, List list)
    {
        // android.R.id.text1 is unused in practice because getView inflates its own layout.
        super(context, android.R.id.text1, list);
        this.fragment = fragment;
        // The inflater is fetched once from the constructor's context and reused by every getView
        // call.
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
        // A fresh listener is attached on every call, so a recycled row never forwards a tap for
        // the transaction it showed before.
        view.setOnClickListener(new DutchItemClickListener(this, transaction));
        ImageView iconImage = (ImageView)view.findViewById(R.id.iv_pay_transaction_history_adapter_item_icon);
        TextView iconNameText = (TextView)view.findViewById(R.id.tv_pay_transaction_history_adapter_item_icon_name);
        TextView amountText = (TextView)view.findViewById(R.id.tv_pay_transaction_history_adapter_item_money);
        TextView sendDateText = (TextView)view.findViewById(R.id.tv_pay_transaction_history_adapter_item_send_date);
        TextView receiveDateText = (TextView)view.findViewById(R.id.tv_pay_transaction_history_adapter_item_receive_date);
        TextView receiverNameText = (TextView)view.findViewById(R.id.tv_pay_transaction_history_adapter_item_receiver_name);
        TextView statusText = (TextView)view.findViewById(R.id.tv_pay_transaction_history_adapter_item_send_status);
        // The send-cancel button is hidden on every bind in this adapter.
        view.findViewById(R.id.tv_pay_transaction_history_adapter_item_btn_send_cancel).setVisibility(View.GONE);
        View divider = view.findViewById(R.id.tv_pay_transaction_history_adapter_item_divider);
        if(transaction != null)
        {
            iconImage.setImageResource(R.drawable.ic_pay_from_talk);
            iconNameText.setTextColor(Color.parseColor("#e1945d"));
            iconNameText.setText(R.string.wibeetalk_dutch_pay);
            // Status "2" shows the finished string and the formatted receive date. Any other
            // status, null included, shows the request string in #00a8ff in the receive-date slot.
            if("2".equals(transaction.getStatus()))
            {
                statusText.setText(R.string.wibeetalk_dutch_pay_dutch_recive_finish);
                divider.setVisibility(View.VISIBLE);
                receiveDateText.setVisibility(View.VISIBLE);
                receiveDateText.setTextColor(Color.parseColor("#333333"));
                // The receive date is reformatted from yyyyMMdd to yyyy.MM.dd, and a null date
                // sets empty text so that a recycled row does not keep the old value.
                if(transaction.getReceiveDate() != null)
                    receiveDateText.setText(GeneralUtils.reformatDate("yyyyMMdd", "yyyy.MM.dd", transaction.getReceiveDate()));
                else
                    receiveDateText.setText("");
            } else
            {
                statusText.setText(R.string.wibeetalk_dutch_pay_dutch_request_finish);
                divider.setVisibility(View.VISIBLE);
                receiveDateText.setVisibility(View.VISIBLE);
                receiveDateText.setTextColor(Color.parseColor("#00a8ff"));
                receiveDateText.setText(fragment.getString(R.string.wibeetalk_dutch_pay_dutch_request));
            }
            if(transaction.getRegisterDate() != null)
                sendDateText.setText(GeneralUtils.reformatDate("yyyyMMdd", "yyyy.MM.dd", transaction.getRegisterDate()));
            else
                sendDateText.setText("");
            if(transaction.getReceiverName() != null)
            {
                String receiverName = transaction.getReceiverName();
                if(transaction.getAttendeeContent() != null)
                {
                    // attendeeContent must be a decimal string, or parseInt throws out of getView.
                    // One is subtracted before formatting, so a count of 3 appends a space and the
                    // format string filled with 2, while a count of 1 or less leaves the name
                    // unchanged.
                    int attendeeCount = Integer.parseInt(transaction.getAttendeeContent());
                    if(attendeeCount > 1)
                        receiverName = (new StringBuilder()).append(receiverName).append(" ").append(String.format(fragment.getString(R.string.wibeetalk_dutch_pay_requested_users_count_except_me), new Object[] {
                            Integer.valueOf(attendeeCount - 1)
                        })).toString();
                }
                receiverNameText.setText(receiverName);
            }
            // %,d groups the digits using the default locale, so 1234567 becomes 1,234,567 where
            // the separator is a comma, and the won string resource is appended after it.
            amountText.setText((new StringBuilder()).append(String.format("%,d", new Object[] {
                Long.valueOf(transaction.getAmount())
            })).append(fragment.getString(R.string.wibeetalk_pay_won)).toString());
        }
        return view;
    }

    /**
     * Owning fragment, used here for strings and in DutchItemClickListener for the destroyed
     * check.
     */
    final PaySettingTransactionHistoryFragment fragment;
    LayoutInflater inflater;
    /**
     * Set through setListener and null until then; item clicks dereference it.
     */
    TransactionItemListener listener;
}
