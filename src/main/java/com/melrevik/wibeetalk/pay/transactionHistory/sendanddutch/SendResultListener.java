/*
 * Handles the response to a send request and reaches the history fragment through
 * owner.confirmListener.fragment. On success it reloads send history, posts a cancel-remit chat
 * message, and shows a completion toast. Failures use a dialog, a popup or a generic error, chosen
 * by the same response fields as the history listeners.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class SendResultListener implements PayResultListener {
    final DutchPayRetryListener owner;
    /**
     * Captured at construction and passed to sendCancelRemitMsg as the second number, after the
     * response's SRCH_NO.
     */
    final String srchNo;
    
	SendResultListener(DutchPayRetryListener owner, String s) {
	    this.owner = owner;
	    srchNo = s;
    }

    @Override
    public final void onPayResult(boolean success, PayAPIResponseData payData) {
        // Both guards stop all UI work once the fragment is destroyed or detached, because the
        // later calls need its activity.
        if (PaySettingTransactionHistoryFragment.isDestroyed(owner.confirmListener.fragment)) return;
        if (owner.confirmListener.fragment.getActivity() == null) return;
        
        if (owner.confirmListener.fragment.adapter != null) {
            owner.confirmListener.fragment.adapter.onFilterSelected(View.GONE);
        }
        
        if (success) {
            // History is reloaded before the chat message and the toast are issued.
            owner.confirmListener.fragment.loadSendHistory();
            ChatManager.getInstance(owner.confirmListener.fragment.getActivity()).sendCancelRemitMsg(owner.confirmListener.fragment.getActivity(), payData.SRCH_NO, srchNo);
            Toast.makeText(owner.confirmListener.fragment.getActivity(), owner.confirmListener.fragment.getString(R.string.wibeetalk_pay_toast_send_complete), Toast.LENGTH_SHORT).show();
        } else if (payData != null) {
            // A SEC_KEY_SEND of "N" or a COM_RSLT_CD of "finish" shows a dialog; any other failure
            // with data uses showPopup.
            if ("N".equals(payData.SEC_KEY_SEND)) {
                owner.confirmListener.fragment.showDialog(payData.COM_RSLT_TXT);
            } else if ("finish".equals(payData.COM_RSLT_CD)) {
                owner.confirmListener.fragment.showDialog(payData.COM_RSLT_TXT);
            } else {
                owner.confirmListener.fragment.showPopup(payData.COM_RSLT_TXT);
            }
        } else {
            owner.confirmListener.fragment.showUnknownError();
        }
    }
}
