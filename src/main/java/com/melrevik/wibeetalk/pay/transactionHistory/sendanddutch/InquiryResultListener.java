/*
 * Handles the send-history response. On success it rebuilds fragment.sendItems and the used and
 * available money labels. Only LOOP entries whose PAY_DIV passes a fixed filter become
 * PayTransactions, and then updateSummary and showList refresh the screen. Every failure that
 * carries data shows COM_RSLT_TXT through showDialog, and a failure with no data shows the generic
 * error.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayAPIResponseData.PayInquireData;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.melrevik.wibeetalk.pay.transactionHistory.PayTransaction;
import com.google.gson.Gson;

import java.util.List;

class InquiryResultListener implements PayResultListener {
    
    final PaySettingTransactionHistoryFragment fragment;
    InquiryResultListener(PaySettingTransactionHistoryFragment fragment) {
        this.fragment = fragment;
    }
    

    @Override
    public final void onPayResult(boolean success, PayAPIResponseData payData) {
        if (PaySettingTransactionHistoryFragment.isDestroyed(fragment)) return;
        
        // Runs on every response, success or failure, whenever an adapter exists.
        if (fragment.adapter != null) {
            fragment.adapter.onFilterSelected(View.GONE);
        }
        
        if (success) {
            // The list is cleared first so that a reload replaces the previous entries instead of
            // appending to them.
            fragment.sendItems.clear();
            String curUseAmt = payData.CUR_USE_AMT;
            // Without CUR_USE_AMT, the used-money label keeps its previous text.
            if (curUseAmt != null) {
                fragment.usedMoneyText.setText((new StringBuilder(String.format("%,d", new Object[] {
                    Long.valueOf(curUseAmt)
                }))).append(fragment.getString(R.string.wibeetalk_pay_won)).toString());
            }
            String usePosAmt = payData.USE_POS_AMT;
            if (usePosAmt == null) {
                usePosAmt = "0";
            }
            // A missing USE_POS_AMT is shown as 0. For example, "50000" is rendered as 50,000
            // followed by the won string.
            fragment.availableMoneyText.setText((new StringBuilder(String.format("%,d", new Object[] {
                Long.valueOf(usePosAmt)
            }))).append(fragment.getString(R.string.wibeetalk_pay_won)).toString());
            
            if (payData.LOOP != null) {
                Gson gson = new Gson();
                List<PayAPIResponseData.PayInquireData> payInquireDataList = (List<PayAPIResponseData.PayInquireData>)
                		gson.fromJson(payData.LOOP, new InquiryItemListType(this).getType());
                for (PayAPIResponseData.PayInquireData inquireData : payInquireDataList) {
                    // Only PAY_DIV values "2", "7" and "8" are listed. An entry with "1", for
                    // example, is parsed but dropped.
                    if (inquireData.PAY_DIV.equals("2") || inquireData.PAY_DIV.equals("7") || inquireData.PAY_DIV.equals("8")) {
                        PayTransaction transaction = new PayTransaction(inquireData);
                        fragment.sendItems.add(transaction);
                    }
                }
            }
            // The summary is computed only after the filtered sendItems list has been rebuilt.
            fragment.updateSummary();
            
            fragment.showList();
        } else if (payData != null) {
            // Both outcomes display COM_RSLT_TXT through showDialog.
            if ("finish".equals(payData.COM_RSLT_CD)) {
                fragment.showDialog(payData.COM_RSLT_TXT);
            } else {
                fragment.showDialog(payData.COM_RSLT_TXT);
            }
        } else {
            fragment.showUnknownError();
        }
    }
}
