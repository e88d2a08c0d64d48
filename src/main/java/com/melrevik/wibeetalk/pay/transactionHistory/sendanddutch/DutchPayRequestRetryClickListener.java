/*
 * Turns a tap on a participant's retry button into a status request and hands the reply to
 * DutchPayRequestRetryCallback.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.view.View;

import com.melrevik.wibeetalk.pay.PayAPIResponseData.PayDutchPayUserItem;
import com.melrevik.wibeetalk.pay.PayManager;

final class DutchPayRequestRetryClickListener implements View.OnClickListener {
   final DutchPayConfirmationFragment fragment;
   final PayDutchPayUserItem item;

   DutchPayRequestRetryClickListener(DutchPayConfirmationFragment fragment, PayDutchPayUserItem item) {
      this.fragment = fragment;
      this.item = item;
   }

   @Override
   public final void onClick(View v) {
      if(!DutchPayConfirmationFragment.isDestroyed(this.fragment)) {
         if(this.fragment.getActivity() != null) {
            // Shown first; the retry callback hides it when the reply arrives at a live, attached
            // fragment.
            DutchPayConfirmationFragment.getProgressBar(this.fragment).setVisibility(View.VISIBLE);
            // Same arguments as DutchPayRequestClickListener ("0" and a null last argument); only
            // the callback class differs.
            PayManager.getInstance().requestPayStatus(this.fragment.getActivity(), this.item.SRCH_NO, this.item.HP_NO, "0", (String)null, new DutchPayRequestRetryCallback(this));
         }
      }
   }
}
