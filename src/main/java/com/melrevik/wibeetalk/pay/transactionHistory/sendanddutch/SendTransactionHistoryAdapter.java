/*
 * Binds send-history transactions into rows of a shared item layout. For each row, getView reuses
 * or inflates the view and attaches a fresh SendItemClickListener to the row. It also attaches an
 * ItemSelectListener, built from this adapter and the transaction, to the send-cancel view. The
 * icon and label are chosen by pay division, and the status text, cancel view, divider and second
 * date are chosen by status. Most statuses hand the date view and divider to the fragment's static
 * bindItemView. The amount is grouped and given the won suffix, and setListener must run before
 * rows are tapped.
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

    public SendTransactionHistoryAdapter(PaySettingTransactionHistoryFragment paysettingtransactionhistoryfragment, Context context, List list)
    {
        // The resource id passed to super only matters to ArrayAdapter's default getView, which is
        // overridden here.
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
        // Inflating with a null parent means the root's XML layout params are not applied to the
        // row.
        if(view == null)
            view = inflater.inflate(R.layout.pay_transaction_history_adapter_item, null);
        // A fresh listener on every bind keeps a recycled row from reporting the transaction of
        // the position it showed before.
        view.setOnClickListener(new SendItemClickListener(this, paytransaction));
        ImageView imageview = (ImageView)view.findViewById(R.id.iv_pay_transaction_history_adapter_item_icon);
        TextView textview = (TextView)view.findViewById(R.id.tv_pay_transaction_history_adapter_item_icon_name);
        TextView textview1 = (TextView)view.findViewById(R.id.tv_pay_transaction_history_adapter_item_money);
        TextView textview2 = (TextView)view.findViewById(R.id.tv_pay_transaction_history_adapter_item_send_date);
        TextView textview3 = (TextView)view.findViewById(R.id.tv_pay_transaction_history_adapter_item_receive_date);
        TextView textview4 = (TextView)view.findViewById(R.id.tv_pay_transaction_history_adapter_item_receiver_name);
        TextView textview5 = (TextView)view.findViewById(R.id.tv_pay_transaction_history_adapter_item_send_status);
        // view2 is later cast to TextView for bindItemView, so the divider id must point to a
        // TextView in this layout, or that cast throws ClassCastException.
        View view1 = view.findViewById(R.id.tv_pay_transaction_history_adapter_item_btn_send_cancel);
        View view2 = view.findViewById(R.id.tv_pay_transaction_history_adapter_item_divider);
        // The cancel listener is attached before the status checks, even for rows whose cancel
        // view is hidden below.
        ItemSelectListener itemselectlistener = new ItemSelectListener(this, paytransaction);
        view1.setOnClickListener(itemselectlistener);
        if(paytransaction != null)
        {
            // Pay division "7" or "8" gets the talk icon and a blue label. Any other value,
            // including null, gets the bank icon and a yellow label.
            if("7".equals(paytransaction.getPayDivision()) || "8".equals(paytransaction.getPayDivision()))
            {
                imageview.setImageResource(R.drawable.ic_pay_from_talk);
                textview.setText(R.string.wibeetalk_pay_transaction_history_to_wibeetalk_send);
                textview.setTextColor(Color.parseColor("#40c2fe"));
            } else
            {
                imageview.setImageResource(R.drawable.ic_pay_from_bank);
                textview.setText(R.string.wibeetalk_pay_transaction_history_to_wibeebank);
                textview.setTextColor(Color.parseColor("#ffc600"));
            }
            // Status "0" shows the date view in dark text. The divider and date text are set only
            // when a receive date exists.
            if("0".equals(paytransaction.getStatus()))
            {
                textview5.setText(R.string.wibeetalk_pay_transaction_history_progress_sending);
                // 8 is View.GONE and 0 is View.VISIBLE, the values used for every visibility call
                // in this method.
                view1.setVisibility(8);
                textview3.setVisibility(0);
                textview3.setTextColor(Color.parseColor("#333333"));
                if(paytransaction.getReceiveDate() != null)
                {
                    view2.setVisibility(0);
                    textview3.setText(GeneralUtils.reformatDate("yyyyMMdd", "yyyy.MM.dd", paytransaction.getReceiveDate()));
                }
            } else
            if("1".equals(paytransaction.getStatus()))
            {
                textview5.setText(R.string.wibeetalk_pay_transaction_history_progress_sent);
                // Status "1" splits by the same division test as the icon. Talk sends show the
                // divider and cancel view and hide the date, while other sends go through
                // bindItemView with the cancel view hidden.
                if("7".equals(paytransaction.getPayDivision()) || "8".equals(paytransaction.getPayDivision()))
                {
                    view2.setVisibility(0);
                    view1.setVisibility(0);
                    textview3.setVisibility(8);
                } else
                {
                    view1.setVisibility(8);
                    PaySettingTransactionHistoryFragment.bindItemView(textview3, (TextView)view2, paytransaction);
                }
            } else
            if("2".equals(paytransaction.getStatus()))
            {
                // Statuses "2", "3", "4", "5", "A", "C", "D" and "Y" differ only in their status
                // text. Each hides the cancel view and passes the date and divider to
                // bindItemView.
                textview5.setText(R.string.wibeetalk_pay_transaction_history_progress_receiving);
                view1.setVisibility(8);
                PaySettingTransactionHistoryFragment.bindItemView(textview3, (TextView)view2, paytransaction);
            } else
            if("3".equals(paytransaction.getStatus()))
            {
                textview5.setText(R.string.wibeetalk_pay_transaction_history_progress_received);
                view1.setVisibility(8);
                PaySettingTransactionHistoryFragment.bindItemView(textview3, (TextView)view2, paytransaction);
            } else
            if("4".equals(paytransaction.getStatus()))
            {
                textview5.setText(R.string.wibeetalk_pay_transaction_history_progress_refunding);
                view1.setVisibility(8);
                PaySettingTransactionHistoryFragment.bindItemView(textview3, (TextView)view2, paytransaction);
            } else
            if("5".equals(paytransaction.getStatus()))
            {
                textview5.setText(R.string.wibeetalk_pay_transaction_history_progress_refunded);
                view1.setVisibility(8);
                PaySettingTransactionHistoryFragment.bindItemView(textview3, (TextView)view2, paytransaction);
            } else
            if("A".equals(paytransaction.getStatus()))
            {
                textview5.setText(R.string.wibeetalk_pay_transaction_history_progress_send_error);
                view1.setVisibility(8);
                PaySettingTransactionHistoryFragment.bindItemView(textview3, (TextView)view2, paytransaction);
            } else
            if("B".equals(paytransaction.getStatus()))
            {
                // Status "B" shows the divider and cancel view and hides the date, like a talk
                // send in status "1", but regardless of division.
                textview5.setText(R.string.wibeetalk_pay_transaction_history_progress_receive_error);
                view2.setVisibility(0);
                view1.setVisibility(0);
                textview3.setVisibility(8);
            } else
            if("C".equals(paytransaction.getStatus()))
            {
                textview5.setText(R.string.wibeetalk_pay_transaction_history_progress_refund_error);
                view1.setVisibility(8);
                PaySettingTransactionHistoryFragment.bindItemView(textview3, (TextView)view2, paytransaction);
            } else
            if("D".equals(paytransaction.getStatus()))
            {
                textview5.setText(R.string.wibeetalk_pay_transaction_history_progress_other_bank_error);
                view1.setVisibility(8);
                PaySettingTransactionHistoryFragment.bindItemView(textview3, (TextView)view2, paytransaction);
            } else
            if("Y".equals(paytransaction.getStatus()))
            {
                // A status not listed in this chain leaves the status text, cancel view, divider
                // and date view as they are.
                textview5.setText(R.string.wibeetalk_pay_transaction_history_progress_three_day_error);
                view1.setVisibility(8);
                PaySettingTransactionHistoryFragment.bindItemView(textview3, (TextView)view2, paytransaction);
            }
            // The register date is reformatted from yyyyMMdd to yyyy.MM.dd. A null register date
            // or receiver name leaves the matching view's text unchanged.
            if(paytransaction.getRegisterDate() != null)
                textview2.setText(GeneralUtils.reformatDate("yyyyMMdd", "yyyy.MM.dd", paytransaction.getRegisterDate()));
            if(paytransaction.getReceiverName() != null)
                textview4.setText(paytransaction.getReceiverName());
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
     * Stays null until setListener is called, and both click listeners read it.
     */
    TransactionItemListener listener;
}
