/*
 * Handles the dutch-pay history response. On success it rebuilds fragment.dutchItems and the used
 * and available money labels. Each LOOP entry becomes one PayTransaction, and then updateSummary
 * and showList refresh the screen from the new list. On failure it chooses a dialog, a popup or a
 * generic error, depending on which response fields are set.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayAPIResponseData.PayDutchPayItem;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.melrevik.wibeetalk.pay.transactionHistory.PayTransaction;
import com.google.gson.Gson;

import java.util.List;

class DutchPayResultListener implements PayResultListener {
    final PaySettingTransactionHistoryFragment fragment;
    
    DutchPayResultListener(PaySettingTransactionHistoryFragment fragment) {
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
            // The list is cleared before parsing so that a repeated load does not duplicate
            // entries.
            fragment.dutchItems.clear();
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
            // A missing USE_POS_AMT is shown as 0. The "%,d" format groups digits, so 1234567
            // becomes 1,234,567, followed by the won string.
            fragment.availableMoneyText.setText((new StringBuilder(String.format("%,d", new Object[] {
                Long.valueOf(usePosAmt)
            }))).append(fragment.getString(R.string.wibeetalk_pay_won)).toString());
            
            if (payData.LOOP != null) {
                Gson gson = new Gson();
                // The TypeToken subclass supplies the generic list type that Gson needs to build
                // typed items instead of raw maps.
                List<PayAPIResponseData.PayDutchPayItem> payInquireDataList = (List<PayAPIResponseData.PayDutchPayItem>)
                		gson.fromJson(payData.LOOP, new DutchPayItemListType(this).getType());
                for (PayAPIResponseData.PayDutchPayItem dutchPayItem : payInquireDataList) {
                    PayTransaction transaction = new PayTransaction(dutchPayItem);
                    fragment.dutchItems.add(transaction);
                }
            }
            // The summary and the list are refreshed only after dutchItems has been refilled.
            fragment.updateSummary();
            
            fragment.showList();
        } else if (payData != null) {
            // A SEC_KEY_SEND of "N" or a COM_RSLT_CD of "finish" shows COM_RSLT_TXT as a dialog;
            // every other failure with data uses showPopup.
            if ("N".equals(payData.SEC_KEY_SEND)) {
                fragment.showDialog(payData.COM_RSLT_TXT);
            } else if ("finish".equals(payData.COM_RSLT_CD)) {
                fragment.showDialog(payData.COM_RSLT_TXT);
            } else {
                fragment.showPopup(payData.COM_RSLT_TXT);
            }
        } else {
            // A failure with no response data at all shows the generic unknown-error message.
            fragment.showUnknownError();
        }
    }
}
