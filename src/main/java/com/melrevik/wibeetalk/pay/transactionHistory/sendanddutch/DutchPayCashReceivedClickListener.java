/*
 * Turns a tap on one participant's cash-received button into a status request and hands the reply
 * to DutchPayCashReceivedCallback, which reaches the fragment back through this listener.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.view.View;

import com.melrevik.wibeetalk.pay.PayAPIResponseData.PayDutchPayUserItem;
import com.melrevik.wibeetalk.pay.PayManager;

/**
 * The member's "received by cash" button: a status request for that participant, sent with "1"
 * and "5" as the last two arguments.
 */
final class DutchPayCashReceivedClickListener implements View.OnClickListener {
   final DutchPayConfirmationFragment fragment;
   final PayDutchPayUserItem item;

   DutchPayCashReceivedClickListener(DutchPayConfirmationFragment fragment, PayDutchPayUserItem item) {
      this.fragment = fragment;
      this.item = item;
   }

   @Override
   public final void onClick(View v) {
      if(!DutchPayConfirmationFragment.isDestroyed(this.fragment)) {
         if(this.fragment.getActivity() != null) {
            // Shown before the request is sent; the callback hides it again when the reply reaches
            // a fragment that is still alive and attached.
            DutchPayConfirmationFragment.getProgressBar(this.fragment).setVisibility(View.VISIBLE);
            PayManager.getInstance().requestPayStatus(this.fragment.getActivity(), this.item.SRCH_NO, this.item.HP_NO, "1", "5", new DutchPayCashReceivedCallback(this));
         }
      }
   }
}
