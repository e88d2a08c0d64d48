/*
 * Binds dutch-pay transactions into rows of the same item layout the send adapter uses, with the
 * send-cancel view always hidden. Every row gets the same icon, an orange label and the dutch-pay
 * title. Status "2" shows a receive-finished text with the receive date in dark text, and any
 * other status shows a request-finished text with a blue request label. The receiver line may gain
 * a count of the other attendees, and the amount is grouped and given the won suffix. Row taps
 * reach the listener set through setListener by way of DutchItemClickListener.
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

    public DutchTransactionHistoryAdapter(PaySettingTransactionHistoryFragment paysettingtransactionhistoryfragment, Context context, List list)
    {
        // The resource id given to super is not used for rows, since getView below inflates its
        // own layout. The inflater is fetched once here through the "layout_inflater" system
        // service.
        super(context, 0x1020014, list);
        fragment = paysettingtransactionhistoryfragment;
        inflater = (LayoutInflater)context.getSystemService("layout_inflater");
    }

    public final void setListener(TransactionItemListener transactionitemlistener)
    {
        listener = transactionitemlistener;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        PayTransaction paytransaction = (PayTransaction)getItem(i);
        if(view == null)
            view = inflater.inflate(R.layout.pay_transaction_history_adapter_item, null);
        // A new click listener is attached on every bind, so a recycled row always reports the
        // transaction now at this position rather than an earlier one.
        view.setOnClickListener(new DutchItemClickListener(this, paytransaction));
        ImageView imageview = (ImageView)view.findViewById(R.id.iv_pay_transaction_history_adapter_item_icon);
        TextView textview = (TextView)view.findViewById(R.id.tv_pay_transaction_history_adapter_item_icon_name);
        TextView textview1 = (TextView)view.findViewById(R.id.tv_pay_transaction_history_adapter_item_money);
        TextView textview2 = (TextView)view.findViewById(R.id.tv_pay_transaction_history_adapter_item_send_date);
        TextView textview3 = (TextView)view.findViewById(R.id.tv_pay_transaction_history_adapter_item_receive_date);
        TextView textview4 = (TextView)view.findViewById(R.id.tv_pay_transaction_history_adapter_item_receiver_name);
        TextView textview5 = (TextView)view.findViewById(R.id.tv_pay_transaction_history_adapter_item_send_status);
        // 8 is View.GONE, so dutch rows never show the send-cancel view, even on a row recycled
        // from elsewhere.
        view.findViewById(R.id.tv_pay_transaction_history_adapter_item_btn_send_cancel).setVisibility(8);
        View view2 = view.findViewById(R.id.tv_pay_transaction_history_adapter_item_divider);
        if(paytransaction != null)
        {
            imageview.setImageResource(R.drawable.ic_pay_from_talk);
            textview.setTextColor(Color.parseColor("#e1945d"));
            textview.setText(R.string.wibeetalk_dutch_pay);
            // Only the exact string "2" takes this branch; a null or any other status falls to the
            // request branch.
            if("2".equals(paytransaction.getStatus()))
            {
                textview5.setText(R.string.wibeetalk_dutch_pay_dutch_recive_finish);
                view2.setVisibility(0);
                textview3.setVisibility(0);
                textview3.setTextColor(Color.parseColor("#333333"));
                // A null receive date sets empty text, so a recycled row does not keep a date from
                // its previous transaction.
                if(paytransaction.getReceiveDate() != null)
                    textview3.setText(GeneralUtils.reformatDate("yyyyMMdd", "yyyy.MM.dd", paytransaction.getReceiveDate()));
                else
                    textview3.setText("");
            } else
            {
                textview5.setText(R.string.wibeetalk_dutch_pay_dutch_request_finish);
                view2.setVisibility(0);
                textview3.setVisibility(0);
                textview3.setTextColor(Color.parseColor("#00a8ff"));
                textview3.setText(fragment.getString(R.string.wibeetalk_dutch_pay_dutch_request));
            }
            // The register date is reformatted from yyyyMMdd to yyyy.MM.dd, and empty text is set
            // when it is null.
            if(paytransaction.getRegisterDate() != null)
                textview2.setText(GeneralUtils.reformatDate("yyyyMMdd", "yyyy.MM.dd", paytransaction.getRegisterDate()));
            else
                textview2.setText("");
            if(paytransaction.getReceiverName() != null)
            {
                String s = paytransaction.getReceiverName();
                // Attendee content is read as a count. A non-numeric value makes Integer.parseInt
                // throw NumberFormatException, which this method does not catch.
                if(paytransaction.getAttendeeContent() != null)
                {
                    int j = Integer.parseInt(paytransaction.getAttendeeContent());
                    // Only counts above one add the suffix, with the count reduced by one. For
                    // example, "3" gives j = 3 and formats 2 into the "except me" string appended
                    // after a space, while "1" leaves the name alone.
                    if(j > 1)
                        s = (new StringBuilder()).append(s).append(" ").append(String.format(fragment.getString(R.string.wibeetalk_dutch_pay_requested_users_count_except_me), new Object[] {
                            Integer.valueOf(j - 1)
                        })).toString();
                }
                textview4.setText(s);
            }
            // "%,d" groups digits with the default locale's separator. For example, 1234567
            // becomes "1,234,567", and the won string is appended after it.
            textview1.setText((new StringBuilder()).append(String.format("%,d", new Object[] {
                Long.valueOf(paytransaction.getAmount())
            })).append(fragment.getString(R.string.wibeetalk_pay_won)).toString());
        }
        return view;
    }

    final PaySettingTransactionHistoryFragment fragment;
    LayoutInflater inflater;
    /**
     * Stays null until setListener is called.
     */
    TransactionItemListener listener;
}
